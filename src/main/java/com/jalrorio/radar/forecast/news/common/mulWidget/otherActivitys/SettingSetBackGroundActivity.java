/*
 * Lets the user pick a background style (wallpaper, solid color or dynamic) and, for the color
 * style, a color from a wheel dialog, then commits the choice to WeatherPrefs on OK. onResume
 * loads the stored style into backgroundType and redraws the radio images, and style clicks update
 * backgroundType and redraw. OK writes prefs according to backgroundType and closes the screen,
 * while cancel and any touch that no view consumes just close it. backgroundType and
 * backgroundColor are the state shared by the click handler, the color picker and the redraw
 * method.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;

import unnamed.WeatherPrefs;

/**
 * 设置背景
 */
public class SettingSetBackGroundActivity extends LBaseSupportActivity {


    @BindView(R.id.setting_set_background_radio_button_color)
    public ImageView mImageViewColor = null;
    @BindView(R.id.setting_set_background_radio_button_photo)
    public ImageView mImageViewPhoto = null;
    @BindView(R.id.setting_set_background_radio_button_photo_pro)
    public ImageView mImageViewPro = null;
    @BindView(R.id.setting_set_background_layout_select_color)
    public View mLayoutSelectColor = null;
    @BindView(R.id.setting_set_background_item_ok)
    public View mOk;
    @BindView(R.id.setting_set_background_item_preview)
    public TextView mPreviewColor = null;
    /***
     *   <item value="0">壁纸</item>
     *   <item value="2">颜色</item>
     *   <item value="3">专业版</item>
     */
    private static final int BACKGROUND_STYLE_WALLPAPER = 0;
    private static final int BACKGROUND_STYLE_COLOR = 2;
    private static final int BACKGROUND_STYLE_DYNAMIC = 3;

    /**
     * It starts at the wallpaper value, but onResume replaces it from WeatherPrefs before the user
     * can click anything.
     */
    public int backgroundType = 0;
    /**
     * Whenever backgroundType becomes the color value, applyBackgroundStyle first reloads this
     * from WeatherPrefs, so OK never stores this initial string.
     */
    public String backgroundColor = "#99789789";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_background_style;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }


    @OnClick
    public void onClick(View view){
        switch (view.getId()){
            case R.id.setting_set_background_layout_photo:
                backgroundType =BACKGROUND_STYLE_WALLPAPER;
                applyBackgroundStyle(BACKGROUND_STYLE_WALLPAPER);
                break;
            case R.id.setting_set_background_layout_photo_pro:
                backgroundType =BACKGROUND_STYLE_DYNAMIC;
                applyBackgroundStyle(BACKGROUND_STYLE_DYNAMIC);
                break;
            case R.id.setting_set_background_layout_color:
                backgroundType =BACKGROUND_STYLE_COLOR;
                applyBackgroundStyle(BACKGROUND_STYLE_COLOR);
                break;

            case R.id.setting_set_background_layout_select_color:
                showColorPicker();
                break;
            //取消按钮
            case R.id.setting_set_background_item_cancel:
                finish();
                break;
            //确定按钮
            case R.id.setting_set_background_item_ok:
                // Dynamic turns the wp switch on and stores the style. Every other type turns the
                // switch off after its own write.
                if(backgroundType ==BACKGROUND_STYLE_DYNAMIC){
                    WeatherPrefs.setWpSwitchFunction(true);
                    WeatherPrefs.setBackgroundStyle(BACKGROUND_STYLE_DYNAMIC);
                }else {
                    // Color stores backgroundColor and wallpaper calls resetBackgroundStyle. A
                    // type other than 0, 2 or 3 only turns the switch off.
                    if (backgroundType ==BACKGROUND_STYLE_COLOR) {

                        WeatherPrefs.setBackgroundStaticColor(backgroundColor);
                    } else if(backgroundType ==BACKGROUND_STYLE_WALLPAPER) {
                        WeatherPrefs.resetBackgroundStyle();
                    }
                    WeatherPrefs.setWpSwitchFunction(false);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is re-read on every resume, so returning to the screen discards a style click that
        // was not saved with OK.
        backgroundType =WeatherPrefs.getBackgroundStyle();
        applyBackgroundStyle(backgroundType);
    }

    public final void showColorPicker(){

        int color;
        // If Color.parseColor rejects the stored string, the code falls back to the opaque
        // 0xFF4472A5, the same value applyBackgroundStyle uses.
        try {
            color = Color.parseColor(WeatherPrefs.getBackgroundStaticColor());
        } catch (Exception e) {
            e.printStackTrace();
            color = 0xFF4472A5;
        }

        ColorPickerDialogBuilder.with(this)
                .setTitle(R.string.setting_background_text_peek_color_title)
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setPositiveButton(android.R.string.ok, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // %06x prints the full ARGB int, so 0xFF4472A5 becomes "#ff4472a5". An
                        // alpha below 0x10 gives seven digits, for example "#a4472a5" from
                        // 0x0A4472A5. parseColor rejects that string, so the catch shows the
                        // resource default instead.
                        backgroundColor = String.format("#%06x", selectedColor);
                        try {
                            mPreviewColor.setBackgroundColor(Color.parseColor(backgroundColor));
                        } catch (IllegalArgumentException e) {
                            mPreviewColor.setBackgroundColor(getResources().getColor(R.color.weather_fragment_default_color));
                            e.printStackTrace();
                        }
                        // The color is saved as soon as the dialog's OK is pressed, so it persists
                        // even if the screen is then closed with cancel.
                        WeatherPrefs.setBackgroundStaticColor(backgroundColor);
                    }
                }).setNegativeButton(android.R.string.cancel, null)
                .build().show();
    }

    /**
     * Redraws the three radio images so that exactly one shows checked, and shows the color row
     * only for the color style. Any other value leaves every view unchanged.
     */
    public final void applyBackgroundStyle(int Style){
        if(Style ==BACKGROUND_STYLE_COLOR){
            backgroundColor = WeatherPrefs.getBackgroundStaticColor();
            try {
                mPreviewColor.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (IllegalArgumentException e) {
                mPreviewColor.setBackgroundColor(Color.parseColor("#ff4472a5"));
                e.printStackTrace();
            }
            mImageViewPro.setImageResource(R.drawable.mul_setting_background_radio_button_unchecked);
            mImageViewPhoto.setImageResource(R.drawable.mul_setting_background_radio_button_unchecked);
            mImageViewColor.setImageResource(R.drawable.mul_setting_background_radio_button_checked);
            mLayoutSelectColor.setVisibility(View.VISIBLE);
        }else if(Style ==BACKGROUND_STYLE_WALLPAPER){
            mImageViewPro.setImageResource(R.drawable.mul_setting_background_radio_button_unchecked);
            mImageViewPhoto.setImageResource(R.drawable.mul_setting_background_radio_button_checked);
            mImageViewColor.setImageResource(R.drawable.mul_setting_background_radio_button_unchecked);
            mLayoutSelectColor.setVisibility(View.GONE);
        }else if(Style ==BACKGROUND_STYLE_DYNAMIC){
            mImageViewPro.setImageResource(R.drawable.mul_setting_background_radio_button_checked);
            mImageViewPhoto.setImageResource(R.drawable.mul_setting_background_radio_button_unchecked);
            mImageViewColor.setImageResource(R.drawable.mul_setting_background_radio_button_unchecked);
            mLayoutSelectColor.setVisibility(View.GONE);
        }
    }

    /**
     * This is called only for touches that no view consumed, so a tap outside the handled controls
     * closes the screen without saving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return false;
    }
}
