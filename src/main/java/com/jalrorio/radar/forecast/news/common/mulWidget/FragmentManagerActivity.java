/*
 * Hosts the main weather screen. On creation it picks a splash layout and uses the launch extras
 * to choose between the splash, a one-time Lottie intro or nothing. It then adds the weather
 * fragment, starts the heart service and checks for a weather warning, all through finishSplash.
 * The open count in WeatherPrefs is raised either at once or, after the intro, by hideSplash, and
 * the count read at startup picks what the first back press does. New intents re-read the warning
 * extras, and a second back press within two seconds leads to the AdsManager.a call.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.base.LBaseFragment;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.iap.PremiumManager;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.active.live.EmptyService;
import com.jalrorio.radar.forecast.news.common.ad.widget.AdLoadingView;
import com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather.WeatherFragment;
import com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys.SettingActivity;
import com.jalrorio.radar.forecast.news.lib.widget.store.HowToAddWidgetActivity;

import unnamed.DensityUtil;
import unnamed.WidgetRegistry;
import unnamed.WeatherPrefs;
import unnamed.ToastUtil;
import unnamed.WeatherData;
import unnamed.ActivityTracker;
import unnamed.WeatherDataBuilder;
import unnamed.SplashController;
import unnamed.SplashQuote;
import unnamed.SplashQuotes;
import unnamed.LocationState;
import unnamed.StartIconAnimator;
import unnamed.TabPage;
import unnamed.StateUtil;
import unnamed.TabInfo;

public class FragmentManagerActivity extends LBaseSupportActivity implements SplashController.Callback, WeatherFragment.UpdateListener {

    /**
     * These launch-source ids are read from EXTRA_FROM_ID. In initView the reminder, onboarding,
     * shortcut, widget, settings and launcher ids hide the splash, while the default id or a
     * missing extra (-1) can play the intro.
     */
    public static int FROM_ID_DEFAULT = 1;

    public static int FROM_ID_ONBOARDING = 12;

    public static int FROM_ID_LAUNCHER = 11;

    public static int FROM_ID_WIDGET = 10;

    public static int FROM_ID_SHORTCUT = 8;

    public static int FROM_ID_REMINDER = 6;

    public static int FROM_ID_SETTINGS = 4;

    public static int FROM_ID_NOTIFICATION = 3;

    public static int FROM_ID_NONE = 0;

    public static String EXTRA_FROM_ID = "extra_from_id";

    public Handler handler = new Handler();

    /**
     * Activity open count read at startup; decides which guide is shown on back.
     */
    public int launchCount;

    /**
     * Set by the first handled back key, so every later back press skips resolveStartTarget and
     * goes straight to goBack.
     */
    public boolean backKeyHandled = false;

    public WeatherFragment weatherFragment;

    public SplashController splashHelper;

    public View splashView;

    @BindView(R.id.fragment_manager_layout_splash) public ViewStub splashViewStub;

    @BindView(R.id.fragment_manager_layout_initialize_page) public FrameLayout initializeContainer;

    /**
     * Index into the intro file list. It goes up after each clip ends, and playLottieAnimation
     * checks it against 0 so that finishSplash runs only on the first call.
     */
    public int animIndex = 0;
    /**
     * WeatherWarnActivity opens only when this flag is set and the current city name equals
     * weatherWarnCity.
     */
    public boolean weatherWarn = false;
    public String weatherWarnCity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manager_activity_layout;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        if (WeatherPrefs.getWeatherActivityOpenCount() == 0) {
            // First open: record the base time.
            WeatherPrefs.setWidgetBaseFirstOpenTimeIfAbsent(System.currentTimeMillis());
        }
        // The same prefs switch picks both the stub layout and the SplashController mode, so
        // finishSplash looks up view ids that match the layout chosen here.
        splashViewStub.setLayoutResource(WeatherPrefs.isWpSwitchFunction() ?
                R.layout.splash_anim_layout :
                R.layout.include_start_anim);
        // inflate replaces the stub in the hierarchy, so it can run only once per activity
        // instance.
        splashView = splashViewStub.inflate();
        splashHelper = new SplashController(this,
                findViewById(R.id.fragment_manager_layout_container),
                WeatherPrefs.isWpSwitchFunction());
        splashHelper.setCallback(this);

        StateUtil.setupStatusBar(this, null);

        weatherWarn = getIntent().getBooleanExtra("weather_warn", false);
        weatherWarnCity = getIntent().getStringExtra("weather_warn_city");

        // Animation
        int fromId = getIntent().getIntExtra(EXTRA_FROM_ID, -1);
        // The first-run animation needs all of these: not shown before, a default or absent launch
        // source, no weather warning, and NetworkUtils.isConnected() returning true.
        boolean playAnimation = !WeatherPrefs.isInitializedAnimationShown() && (
                fromId == -1 || fromId == FROM_ID_DEFAULT) && !weatherWarn
                && NetworkUtils.isConnected();

        // Every branch but the last hides the splash view. The last branch is reached, for
        // example, with fromId -1 after the intro was already shown, or with the notification id
        // 3, and it starts the splash controller.
        if (fromId == FROM_ID_REMINDER) {
            splashView.setVisibility(View.GONE);

        } else if (fromId == FROM_ID_ONBOARDING) {
            splashView.setVisibility(View.GONE);

        } else if (playAnimation) {
            splashView.setVisibility(View.GONE);

        } else if (fromId == FROM_ID_SHORTCUT
                || fromId == FROM_ID_WIDGET
                || weatherWarn
                || fromId == FROM_ID_SETTINGS
                || fromId == FROM_ID_LAUNCHER) {
            splashView.setVisibility(View.GONE);

        } else {
            splashHelper.start();
        }

        // With the intro, finishSplash runs from playLottieAnimation and hideSplash raises the
        // open count when the clips end; without it, both happen here at once.
        if (playAnimation) {
            initializeContainer.setVisibility(View.VISIBLE);
            playLottieAnimation();
        } else {
            finishSplash();
            WeatherPrefs.incrementWeatherActivityOpenCount();
        }

        // Read after the possible increment, so a first normal open gives 1 while a first open
        // with the intro still gives 0.
        launchCount = WeatherPrefs.getWeatherActivityOpenCount();

        MyUtils.a(this, R.drawable.app_icon, null);
    }

    @Override
    public void onSplashHidden() {
        // The temperature-unit dialog appears only on the first call ever, tracked by a prefs flag
        // that is cleared right after.
        if (WeatherPrefs.isFirstStartFragmentManagerActivity()) {
            showTempUnitDialog();
            WeatherPrefs.setFirstStartFragmentManagerActivity(false);
        }
    }

    @Override
    public void onDataChanged() {

    }

    public final void finishSplash() {
        // The splash content is filled only while the splash is visible. The quote layout gets the
        // image and text for the current weather code (index 0 without data) plus the ad loading
        // animation; the other layout animates the start icon.
        if (splashView.getVisibility() == View.VISIBLE) {
            if (WeatherPrefs.isWpSwitchFunction()) {
                FrameLayout mLLAnim = findViewById(R.id.splash_quote_anim_layout);
                TextView textView = mLLAnim.findViewById(R.id.splash_anim_quote);
                ImageView imageView = mLLAnim.findViewById(R.id.splash_anim_img);
                LocationState state = LocationState.getInstance();
                int id = state.hasData() ? SplashQuotes.indexForWeather(state.getCurrent().getWeatherCode()) : 0;
                SplashQuote quoteItem = SplashQuotes.create(this, id);
                imageView.setImageDrawable(quoteItem.getImage());
                textView.setText(quoteItem.getQuote());

                AdLoadingView adBackground = findViewById(R.id.splash_ad_loading_view);
                adBackground.startAnimation();
            } else {
                ImageView imgStarPageIcon = findViewById(R.id.img_star_page_icon);
                StartIconAnimator.play(imgStarPageIcon);
            }
        }
        // This part runs whether or not the splash is visible: main page preparation, the
        // fragment, the heart service and the warning check.
        StateUtil.prepareMainPage();

        setupWeatherFragment();

        // A RuntimeException from starting the service is printed, so the screen still opens.
        try {
            HeartService.startHeartService(this, "FragmentManagerActivity");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        checkWeatherWarn();
    }

    public final void setupWeatherFragment() {
        // The TabPage is built only to get the fragment back. A report_type of 1 in the launch
        // intent is copied into the fragment's arguments before it is added.
        weatherFragment = (WeatherFragment) new TabPage(new WeatherFragment(),
                new TabInfo(getString(R.string.fragment_manager_activity_fragment_weather),
                        R.drawable.tab_ic_weather,
                        R.drawable.tab_ic_weather_u)).getFragment();
        weatherFragment.setUpdateListener(this);
        if (getIntent().getIntExtra("report_type", 0) == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("report_type", 1);
            weatherFragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace swaps out whatever is in R.id.container. The transaction is not added to the
        // back stack, so onBackPressed still sees a count of 0.
        transaction.replace(R.id.container, weatherFragment);
        transaction.commit();
    }

    public final void startEmptyService() {
        // Runs from finish(); failures such as a refused background start are printed.
        try {
            startService(new Intent(this, EmptyService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showHowToAddWidgetDialog() {
        final Dialog dialog = new Dialog(this, R.style.selectorDialog);
        View container = LayoutInflater.from(this)
                .inflate(R.layout.dialog_how_to_add_widget, null);
        ((ImageView) container.findViewById(R.id.how_to_add_widget_preview_image))
                .setImageResource(R.drawable.transparent_preview_image_4_2_forecast);
        // "Later" closes the dialog and runs the normal back handling; "OK" opens the guide
        // activity and keeps this screen open.
        View later = container.findViewById(R.id.dialog_how_to_add_later_button);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goBack();
            }
        });
        View ok = container.findViewById(R.id.dialog_how_to_add_ok_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FragmentManagerActivity.this, HowToAddWidgetActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setContentView(container);
        // The guide is marked as shown before it appears, so the widget branch of
        // resolveStartTarget stops matching on later launches.
        WeatherPrefs.markWidgetGuideShown();
        dialog.show();
    }

    public final void playLottieAnimation() {
       String[] lottieAnimationFileName = {"weather-night.json"};

        // The flag is saved before playback, so an interrupted intro is not played again on a
        // later launch.
        WeatherPrefs.setInitializedAnimationShown(true);
        LottieAnimationView lottieAnimationView = new LottieAnimationView(FragmentManagerActivity.this);
        lottieAnimationView.setBackgroundResource(R.drawable.lottie_animation_view_background);
        lottieAnimationView.setAnimation(lottieAnimationFileName[animIndex]);
        // Padding is in raw pixels, not dp.
        lottieAnimationView.setPadding(230, 230, 230, 230);
        lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        lottieAnimationView.setSpeed(3.5f);
        lottieAnimationView.loop(true);

        initializeContainer.removeAllViews();
        initializeContainer.addView(lottieAnimationView);
        // animIndex starts at 0, so the fragment and service are set up behind the first clip.
        if (animIndex == 0) {
            finishSplash();
        }

        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animIndex++;
                // With the single-file list, animIndex becomes 1 at the first end, and the else
                // branch hides the container.
                if (animIndex < lottieAnimationFileName.length) {
                    lottieAnimationView.setAnimation(lottieAnimationFileName[animIndex]);
                    lottieAnimationView.addAnimatorListener(this);
                    lottieAnimationView.playAnimation();

                } else {
                    // The activity is passed as the callback, so onSplashHidden can show the unit
                    // dialog, and hideSplash raises the open count.
                    hideSplash(initializeContainer, FragmentManagerActivity.this);
                }
            }
        });

        lottieAnimationView.playAnimation();
    }


    /**
     * Pops up a "Click here" hint near the top right of the screen.
     */
    public void showClickHerePopup() {
        try {
            TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.bg_unit);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.black80));
            textView.setText(R.string.click_here);

            // With a transparent background and outside touch, taps outside the popup close it. It
            // sits 10 dp from the right and 65 dp from the top.
            PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.showAtLocation((View) findViewById(R.id.container), Gravity.TOP | Gravity.RIGHT,
                    DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(65.0F));
            popup.setFocusable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTempUnitDialog() {
        try {
            // Unit 0 is passed to both pref lookups. The message fills the format string with C or
            // F and with 24 or 12.
            int unit = 0;
            String hourFormat = WeatherPrefs.isTwentyFourHourFormat(unit)
                    ? "24"
                    : "12";
            String msg = WeatherPrefs.isUseCelsius(unit)
                    ? String.format(getString(R.string.set_temp_unit), "C", hourFormat)
                    : String.format(getString(R.string.set_temp_unit), "F", hourFormat);
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog_temp)
                    .setMessage(msg)
                    .setNegativeButton(R.string.abc_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            showClickHerePopup();
                            dialogInterface.dismiss();

                        }
                    }).setPositiveButton(R.string.set_now,
                            (dialog1, which) -> startActivityForResult(new Intent(this, SettingActivity.class), 14534))
                    .setCancelable(false)
                    .create();
            // Showing a dialog for a finishing activity would throw, so it is skipped in that
            // case.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After the superclass finish, the fragment hook runs if a fragment exists, and the empty
        // service is started.
        if (weatherFragment != null) {
            weatherFragment.q0();
        }
        startEmptyService();
    }

    /**
     * Maps the open count to the first-back action. 4: how-to-add-widget dialog (count 4, never
     * shown, no widgets). 2: evaluation guide (count 2). 1: remove-ads guide (counts 0, 1 or 5,
     * unless isPayUserClosePush() or PremiumManager.isPremium() is true). 5: otherwise. The widget check
     * comes first.
     */
    public final int resolveStartTarget(int launchCount) {
        if (launchCount == 4 && !WeatherPrefs.hasShowHotToAddWidget()
                && WidgetRegistry.getInstance().getWidgetCount() < 1) {
            return 4; // how-to-add-widget dialog
        }

        // Worked cases: count 2 with the guide pending returns 2 and marks it judged; count 4 with
        // a widget already placed returns 5; count 3 always returns 5.
        if (WeatherPrefs.needShowEvaluationGuide() && launchCount == 2) {
            WeatherPrefs.markEvaluationGuideJudged();
            return 2; // evaluation guide

        } else if ((launchCount == 0 || launchCount == 1 || launchCount == 5) &&
                !(WeatherPrefs.isPayUserClosePush() || PremiumManager.isPremium())) {
            return 1; // remove-ads guide

        }
        return 5; // nothing to show, go back
    }

    public final void checkWeatherWarn() {
        if (weatherWarn) {
            WeatherData weatherData = new WeatherDataBuilder().getCurrent();
            // weatherData can be null. When the warn city extra is missing, the equals check does
            // not match, so nothing opens.
            if (weatherData != null && weatherData.getCityName().equals(weatherWarnCity)) {
                startActivity(new Intent(this, WeatherWarnActivity.class));
            }
        }
    }

    public final void readWeatherWarnExtras() {
        // Called from onNewIntent after setIntent, so these extras come from the new intent.
        weatherWarn = getIntent().getBooleanExtra("weather_warn", false);
        weatherWarnCity = getIntent().getStringExtra("weather_warn_city");
        checkWeatherWarn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LBaseFragment fragment = weatherFragment;
        // The result is passed on to the fragment, including the settings request started from the
        // unit dialog.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Starts at creation time, so a back press within two seconds of opening already counts as the
     * second press.
     */
    public long lastBackPressTime = System.currentTimeMillis();

    @Override
    public void onBackPressed() {
        // A positive back stack count hands the press to the default back handling.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();

        } else if (!MyUtils.a(this, false)) {
            // Two presses within 2000 ms call AdsManager.a; otherwise a short toast is shown. The
            // time is stored on every press, so each press starts a new window.
            if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
                AdsManager.a(this, 1, FragmentManagerActivity.this);
            } else {
                ToastUtil.showShort(R.string.abc_back_to_close_app);
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending posts so none run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes straight to goBack while the intro container is visible, the splash is
            // showing, or a first back press has already been handled.
            if (initializeContainer.getVisibility() == View.VISIBLE
                    || splashHelper.isShowing()
                    || backKeyHandled) {
                goBack();

            } else {
                backKeyHandled = true;
                // Only 4 shows a dialog and only 5 goes back; 1 and 2 use up this first press with
                // nothing shown.
                switch (resolveStartTarget(launchCount)) {
                    case 2: // evaluation guide: nothing is shown
                        break;
                    case 1: // remove-ads guide: nothing is shown
                        break;
                    case 4: // how-to-add-widget dialog
                        showHowToAddWidgetDialog();
                        break;

                    case 5: // nothing to show
                        goBack();
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readWeatherWarnExtras();
        // A report_type of 1 on a new intent scrolls the existing fragment instead of rebuilding
        // it.
        if (intent.getIntExtra("report_type", 0) == 1) {
            if (weatherFragment != null) {
                weatherFragment.scrollToReportPosition();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityTracker.getInstance(this).resumeTracking();

        if (getIntent() != null
                && getIntent().getIntExtra(EXTRA_FROM_ID, -1) == FROM_ID_REMINDER) {
            // The reminder id is rewritten to -1, so later reads of this intent do not treat the
            // launch as coming from a reminder.
            getIntent().putExtra(EXTRA_FROM_ID, -1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityTracker.getInstance(this).pauseTracking();
    }

    public void hideSplash(View splashView, SplashController.Callback anim) {
        // A null view or a null callback is skipped; the open count goes up in every case.
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
        if (anim != null) {
            anim.onSplashHidden();
        }

        WeatherPrefs.incrementWeatherActivityOpenCount();
    }
}
