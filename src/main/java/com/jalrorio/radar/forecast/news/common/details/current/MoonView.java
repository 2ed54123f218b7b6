/*
 * Shows today's moon image and three texts: today's description and the next new and full moon
 * dates. refresh sets a base rotation from the current city's latitude, then updateMoon asks
 * AstroCalc for moon info, splits its phase value into a sign and a magnitude bucket, and picks
 * one of nine images. The sign decides whether 180 degrees are added to the base rotation. Views
 * come from ButterKnife, bound right after the layout is inflated.
 */
package com.jalrorio.radar.forecast.news.common.details.current;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.details.cardinterface.AmberCardView;

import unnamed.AstroCalc;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.MoonInfo;

public class MoonView extends AmberCardView {
    public Context mContext;
    /**
     * Base image rotation in degrees: 0 until a refresh sees a latitude below zero, then 180.
     */
    public int rotation;
    public MoonInfo moonInfo;

    public AstroCalc moonCalc;

    @BindView(R.id.img_today_moon)
    public ImageView mTodayMoonImg;
    @BindView(R.id.text_today_moon)
    public TextView mTodayDesc;
    @BindView(R.id.text_next_new_moon_date)
    public TextView mNextNewDate;
    @BindView(R.id.text_next_full_moon_date)
    public TextView mNextFullDate;

    public MoonView(Context context, String name) {
        super(context, name);
        mContext = context;

        inflate(mContext, R.layout.card_moon_view, this);

        // Binding has to follow inflate, since it looks up the ids inside this view's own tree.
        ButterKnife.bind(this);
    }

    private void setTodayIcon(int resId) {
        // The null checks keep the image setters harmless once the bindings are cleared.
        if (null != mTodayMoonImg) {
            mTodayMoonImg.setImageResource(resId);
        }
    }

    private void setTodayRotation(float r) {
        if (null != mTodayMoonImg) {
            // The step r is added to the base, e.g. a southern base of 180 plus 180 for a
            // non-positive value gives 360, the same as no turn.
            mTodayMoonImg.setRotation(rotation + r);
        }
    }

    @Override
    public void refresh() {
        WeatherData entry = new WeatherDataBuilder().getCurrent();
        if (null != entry) {
            // Southern hemisphere: the moon is seen flipped
            if (entry.getLatitude() < 0 && entry.getLatitude() >= -90) {
                rotation = 180;
            }
        }
        // updateMoon runs even without a current entry, using whatever base rotation is already
        // set.
        updateMoon();
    }

    public final void updateMoon() {
        moonCalc = new AstroCalc(mContext);
        moonCalc.load();
        moonInfo = moonCalc.getMoonInfo();
        // The phase value is divided by 100 and truncated toward zero, e.g. 4,250 gives 42 and
        // -4,250 gives -42; anything strictly between -100 and 100 gives 0.
        int percentInt = (int) (moonInfo.getPhasePercent() / 100.0);

        String mText = "phase percent:" + percentInt;

        // The sign is taken before the magnitude is made positive: a positive value keeps the
        // image upright, zero or negative adds 180 degrees.
        boolean isBigger = percentInt > 0;

        percentInt = Math.abs(percentInt);

        // Exactly 0 and exactly 100 show their images with no extra turn, whatever the sign.
        if (percentInt == 0) {
            setTodayRotation(0f);
            setTodayIcon(R.drawable.ic_moon_5);
        }

        if (percentInt == 100) {
            setTodayRotation(0f);
            setTodayIcon(R.drawable.ic_moon_100);
        }

        // Each bucket covers a range of magnitudes, e.g. -42 has magnitude 42, falls in the range
        // over 32 up to 45, shows ic_moon_35 and turns 180 more. A magnitude above 100 matches no
        // branch, so the image keeps its previous state.
        if (percentInt > 0 && percentInt <= 5) {
            if (isBigger) {
                setTodayRotation(0);
                setTodayIcon(R.drawable.ic_moon_5);
            } else {
                setTodayIcon(R.drawable.ic_moon_5);
                setTodayRotation(180);
            }
        }

        if (percentInt > 5 && percentInt <= 19) {
            if (isBigger) {
                setTodayRotation(0f);
                setTodayIcon(R.drawable.ic_moon_15);
            } else {
                setTodayIcon(R.drawable.ic_moon_15);
                setTodayRotation(180f);
            }
        }

        if (percentInt > 19 && percentInt <= 32) {
            if (isBigger) {
                setTodayRotation(0f);
                setTodayIcon(R.drawable.ic_moon_25);
            } else {
                setTodayIcon(R.drawable.ic_moon_25);
                setTodayRotation(180f);
            }
        }

        if (percentInt > 32 && percentInt <= 45) {
            if (isBigger) {
                setTodayRotation(0f);
                setTodayIcon(R.drawable.ic_moon_35);
            } else {
                setTodayIcon(R.drawable.ic_moon_35);
                setTodayRotation(180f);
            }
        }

        if (percentInt > 45 && percentInt <= 57) {
            if (isBigger) {
                setTodayRotation(0f);
                setTodayIcon(R.drawable.ic_moon_50);
            } else {
                setTodayIcon(R.drawable.ic_moon_50);
                setTodayRotation(180f);
            }
        }

        if (percentInt > 57 && percentInt <= 70) {
            if (isBigger) {
                setTodayRotation(0f);
                setTodayIcon(R.drawable.ic_moon_65);
            } else {
                setTodayIcon(R.drawable.ic_moon_65);
                setTodayRotation(180f);
            }
        }

        if (percentInt > 70 && percentInt <= 80) {
            if (isBigger) {
                setTodayRotation(0f);
                setTodayIcon(R.drawable.ic_moon_75);
            } else {
                setTodayIcon(R.drawable.ic_moon_75);
                setTodayRotation(180f);
            }
        }

        if (percentInt > 80 && percentInt <= 95) {
            if (isBigger) {
                setTodayRotation(0f);
                setTodayIcon(R.drawable.ic_moon_85);
            } else {
                setTodayIcon(R.drawable.ic_moon_85);
                setTodayRotation(180f);
            }
        }

        // Magnitudes 96 to 99 share the full image with 100 but, unlike 100, still follow the
        // sign.
        if (percentInt > 95 && percentInt < 100) {
            if (isBigger) {
                setTodayRotation(0f);
                setTodayIcon(R.drawable.ic_moon_100);
            } else {
                setTodayIcon(R.drawable.ic_moon_100);
                setTodayRotation(180f);
            }
        }

        // The three texts are set on every call, whichever bucket matched.
        mTodayDesc.setText(moonInfo.getTodayDesc());
        mNextNewDate.setText(moonInfo.getNextNewDate());
        mNextFullDate.setText(moonInfo.getNextFullDate());

    }

}
