/*
 * Hosts the main weather screen: it adds the child card fragments, draws a background chosen from
 * preferences, and runs each weather refresh. The refresh entry points are onResume, the retry
 * button and pull-to-refresh, and they go through refreshWeather or fetchWeather. These either get
 * a device location and then load weather for repository index 0, or load straight away for the
 * saved entry at another index; either way the result is written into a WeatherData entry and
 * saved through weatherRepo. Loader callbacks report back only through WeatherHandler messages,
 * which end the pull-to-refresh, show or hide the status overlay and call refreshFragments to
 * redraw the background and every child. refreshWeather relies on the handler and children that
 * initView creates and on the repository that initData creates.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.base.LBaseFragment;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.fragments.monthly.HistoryMonthlyFragment;
import com.jalrorio.radar.forecast.news.common.mulWidget.fragments.sport.SportFragment;
import com.jalrorio.radar.forecast.news.common.mulWidget.fragments.timeMachine.TimeMachineFragment;
import com.jalrorio.radar.forecast.news.view.MyScrollView;
import com.jalrorio.radar.forecast.news.view.RefreshableView;

import java.util.List;

import unnamed.WeatherBackgrounds;
import unnamed.LocationRequester;
import unnamed.WeatherPrefs;
import unnamed.ToastUtil;
import unnamed.LocationResult;
import unnamed.LocationCallback;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherLoader;
import unnamed.WeatherBackground;
import unnamed.WeatherBackgroundProvider;
import unnamed.WeatherCallback;
import unnamed.LocationState;
import unnamed.StateUtil;
import unnamed.WallpaperItem;

/**
 * 主Fragment，包括各个子Fragment，主要用于界面显示
 */

public class WeatherFragment extends LBaseFragment implements View.OnClickListener{

    /**
     * A stub that initView inflates once and then hides; showStatusOverlay toggles its visibility,
     * and after inflate() the stub passes visibility changes on to the inflated status layout.
     */
    @BindView(R.id.weather_fragment_main_layout_top_status_container)
    public ViewStub mViewStatus;

    /**
     * Drawn over the background; the scroll listener raises its alpha as the page scrolls down.
     */
    @BindView(R.id.img_background_mask)
    public ImageView backgroundMask;

    @BindView(R.id.weather_fragment_my_scroll_view)
    public MyScrollView weatherFragmentMyScrollView;

    /**
     * Pull-to-refresh container; the handler messages, the offline paths and the locating path all
     * call finishRefreshing on it to close the header.
     */
    @BindView(R.id.refresh_view)
    public RefreshableView refreshableView;

    @BindView(R.id.weather_fragment_img_background)
    public ImageView backgroundImg;

    /**
     * Static, so all instances share these two; each initView() call replaces them, and refreshFragments
     * and the offline path refresh whichever were created last.
     */
    public static BaseWeatherFragment toolBarFragment, currentFragment;
    /**
     * Created in initView and refreshed by refreshFragments; the four optional cards are
     * null-checked there.
     */
    public BaseWeatherFragment dayFragment, hourFragment, sportCardFragment, monthlyCardFragment,timeMachineFragment;
    public RadarPreFragment radarPreFragment;

    /**
     * Repository of saved weather entries; in fetchWeather, index 0 is the entry filled from the
     * device location, and any other index is loaded without locating.
     */
    public WeatherDataBuilder weatherRepo;
    /**
     * The entry on screen; refreshWeather and fetchWeather compare its index with
     * weatherRepo.getCurrentIndex() to detect that the user switched entries.
     */
    public WeatherData weatherData;
    public Handler handler;
    public int screenHeight;
    /**
     * Becomes true once the page has scrolled a full screen height, and nothing in this class sets
     * it back to false.
     */
    public boolean headerShown = false;
    public ProgressBar progressBar;

    public ImageView statusImg;
    public Button retryButton;
    public TextView statusTip;

    public UpdateListener updateListener;

    /**
     * Holds the last status that showStatusOverlay displayed, or 1 after message 101; -100 means
     * no status yet. onClick reads it.
     */
    public int loadState = -100;
    public boolean showBgGuide = false;
    /**
     * Read from the "report_type" argument; only the value 1 makes scrollToReportPosition move the
     * page.
     */
    public int reportType;

    /**
     * Assigned only by background style 3 when a location is known.
     */
    public WeatherBackground bgDrawable = null;

    /**
     * Told after each load result and after offline refreshes, so a host can update its own views.
     */
    public interface UpdateListener {
        void onDataChanged();
    }

    public WeatherFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.weather_fragment_main_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolBarFragment = new ToolBarFragment();
        currentFragment = new CurrentFragment();
        dayFragment = new DayFragment();
        hourFragment = new HourFragment();
        handler = new WeatherHandler();

        // Used to turn the scroll offset into a fraction of one screen.
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // 滚动的时候改变mask透明度
        weatherFragmentMyScrollView.setOnScrollListener(new MyScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int y) {
                // 滑轮滑动的时候设置背景透明度
                double heightPercent = (y * 1.0) / (screenHeight * 1.0);
                backgroundMask.setAlpha((float) heightPercent + 0.3f);

                if (!headerShown && (y * 1.0) / screenHeight >= 1.0) {
                    headerShown = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                    // 正在滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Clears focus from any focused view in the activity as soon as a finger
                        // drag starts.
                        View v = activityRef.get().getCurrentFocus();
                        if (v != null) {
                            v.clearFocus();
                        }
                        break;
                    // 手指抛动时,即手指离开屏幕后由于惯性继续滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        // Must be inflated before bindStatusViews, because the status widgets live inside the
        // stub's layout.
        mViewStatus.inflate();
        mViewStatus.setVisibility(View.GONE);

        // Binds the retry button and the other status widgets; setupRetryButton at the end depends
        // on it.
        bindStatusViews(rootView);

        // 下拉刷新
        refreshableView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, it goes straight to fetchWeather and skips refreshWeather's
                // update-interval check. Offline, it closes the header and asks for the no-network
                // overlay, which appears only while no location is known.
                if (NetworkUtils.isConnected()) {
                    mViewStatus.setVisibility(View.GONE);
                    // When no location is known, needLocation is true, so fetchWeather shows the
                    // locating overlay and not the header text.
                    fetchWeather(!hasLocation());
                } else {
                    refreshableView.finishRefreshing();
                    if (updateListener != null) {
                        updateListener.onDataChanged();
                    }
                    showStatusOverlay(2);
                }
            }
        }, 0);

        // All seven children go into one transaction under fixed tags; the three card containers
        // are then made visible.
        FragmentTransaction t =getChildFragmentManager().beginTransaction();
        t.add(R.id.weather_fragment_toolbar_frame, toolBarFragment, "toolBar");
        t.add(R.id.weather_fragment_current_frame, currentFragment, "current");
        t.add(R.id.weather_fragment_day_frame, dayFragment, "day");
        t.add(R.id.weather_fragment_hour_frame, hourFragment, "hour");
        sportCardFragment = new SportFragment();
        monthlyCardFragment = new HistoryMonthlyFragment();
        timeMachineFragment = new TimeMachineFragment();
        t.add(R.id.weather_fragment_sport_card_frame,sportCardFragment,"sportCard");
        t.add(R.id.weather_fragment_history_monthly_card_frame,monthlyCardFragment,"monthlyCard");
        t.add(R.id.weather_fragment_time_machine_card_frame,timeMachineFragment,"timeMachineCard");

        rootView.findViewById(R.id.weather_fragment_sport_card_frame).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.weather_fragment_history_monthly_card_frame).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.weather_fragment_time_machine_card_frame).setVisibility(View.VISIBLE);

        radarPreFragment = new RadarPreFragment();
        t.add(R.id.weather_fragment_radar_pre_frame, radarPreFragment, "radar_pre");
        t.commit();

        setupRetryButton();
    }

    /**
     * Clicks are routed to this fragment's onClick, which reacts only to this button.
     */
    public final void setupRetryButton() {
        retryButton.setOnClickListener(this);
    }

    /**
     * The repository is created only once. weatherData takes the repository's current entry, or an
     * empty WeatherData when that is null, so later code can call getIndex() on it.
     */
    public final void initData() {
        if (weatherRepo == null) {
            weatherRepo = new WeatherDataBuilder();
            weatherData = weatherRepo.getCurrent();
        }
        if (weatherData == null) {
            weatherData = new WeatherData();
        }
    }

    @Override
    public void onResume() {
        // Must come before refreshWeather, which reads both weatherData and weatherRepo.
        initData();
        refreshWeather(!hasLocation());
        super.onResume();
        StateUtil.adjustLayoutBasedOnNotch(
                activityRef.get(),
                rootView.findViewById(R.id.top_image)
        );
        // One-shot flag: cleared before the toast so it shows only on the first onResume() call after
        // being set.
        if (showBgGuide) {
            showBgGuide = false;
            ToastUtil.showShort(R.string.lwp_bg_guide);
        }
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view is ignored.
        if (view.getId() != R.id.weather_fragment_float_status_retry_button) {
            return;
        }
        // The overlay is hidden if the last status was a failure or the network is up.
        // refreshWeather then runs either way, and offline it may show the no-network state again.
        if (loadState == 1) {
            showStatusOverlay(-1);
        }
        if (NetworkUtils.isConnected()) {
            showStatusOverlay(-1);
        }
        refreshWeather(
                !hasLocation()
        );
    }

    // status: -1 隐藏, 0 定位中, 1 数据获取失败, 2 无网络, 3 更新中
    public final void showStatusOverlay(int status) {
        // Returns without change while the fragment is not attached, because queued handler
        // messages and posts can still arrive.
        if (!isAdded()) {
            return;
        }
        // Once a location is known, only hiding gets through. For example, a failed load after
        // locating sends 101, which sets loadState to 1, but no overlay appears.
        if (LocationState.getInstance().isLocated()
                && status != -1) {
            return;
        }
        switch (status) {
            case -1:
                mViewStatus.setVisibility(View.GONE);
                break;
            default:
                // Any status other than -1 is recorded and makes the stub visible; values outside
                // 0–3 leave the inner widgets unchanged.
                loadState = status;
                if (mViewStatus.getVisibility() == View.GONE) {
                    mViewStatus.setVisibility(View.VISIBLE);
                }
                updateStatusView(status);
        }
    }

    /**
     * Statuses 0 and 3 show a spinner and no retry button; statuses 1 and 2 show the image and the
     * retry button.
     */
    public final void updateStatusView(final int status) {
        if (status == 0) {
            progressBar.setVisibility(View.VISIBLE);
            statusImg.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusTip.setText(R.string.locating);
        } else if (status == 1) {
            progressBar.setVisibility(View.GONE);
            statusImg.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            statusTip.setText(R.string.weather_data_unreachable);
        } else if (status == 2) {
            progressBar.setVisibility(View.GONE);
            statusImg.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            statusTip.setText(R.string.network_unavailable);
        } else if (status == 3) {
            progressBar.setVisibility(View.VISIBLE);
            statusImg.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusTip.setText(R.string.updating);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, reportType stays 0 and no scroll happens.
        if (this.getArguments() != null) {
            reportType = getArguments().getInt("report_type");
        }
    }

    /**
     * Looks up the widgets inside the inflated status layout; initView passes rootView.
     */
    public final void bindStatusViews(View container) {
        statusImg = container.findViewById(R.id.weather_fragment_float_status_img);
        progressBar = container.findViewById(R.id.weather_fragment_float_status_processbar);
        retryButton = container.findViewById(R.id.weather_fragment_float_status_retry_button);
        statusTip = container.findViewById(R.id.weater_fragment_float_status_tip_tv);
    }

    /**
     * Scrolls to the top of the third child of the scroll view's first child, so that child must
     * be a LinearLayout with at least three children.
     */
    public void scrollToReportPosition() {
        if (weatherFragmentMyScrollView != null && reportType == 1) {
            LinearLayout containerContent = (LinearLayout) weatherFragmentMyScrollView.getChildAt(0);
            int y = containerContent.getChildAt(2).getTop();
            weatherFragmentMyScrollView.scrollTo(0, y);
        }
    }

    /**
     * Reads the shared LocationState singleton, so the value can change between calls when other
     * code sets it.
     */
    public boolean hasLocation() {
        return LocationState.getInstance().isLocated();
    }

    /**
     * Chooses the background by the saved style: 0 uses a resource for the current weather code
     * and day or night; 1 uses a static drawable; 2 tints the image with a saved color; 3 uses a
     * provider background when located; any other style uses a fixed tint.
     */
    public final void updateBackground() {
        int type = WeatherPrefs.getBackgroundStyle();
        if (type == 0) {
            boolean isNight = StateUtil.isNight(System.currentTimeMillis());
            int currentKey = LocationState.getInstance().getCurrent().getWeatherCode();
            // Style 2 and the default leave a color filter behind, so styles 0, 1 and 3 clear it
            // first.
            backgroundImg.clearColorFilter();
            backgroundImg.setImageResource(
                    WeatherBackgrounds.getResId(currentKey + "", isNight)
            );
        } else if (type == 1) {
            backgroundImg.clearColorFilter();
            backgroundImg.setImageResource(
                    WeatherPrefs.getBackgroundStaticDrawable()
            );
        } else if (type == 2) {
            try {
                // Color.parseColor throws on a string it cannot read; the catch leaves the image
                // and its filter unchanged.
                String colorString = WeatherPrefs.getBackgroundStaticColor();
                backgroundImg.setColorFilter(
                        Color.parseColor(colorString)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            // Style 3 needs a weather code from a known location; without one it falls back to the
            // same image as style 0.
            if (LocationState.getInstance().isLocated()) {
                int key = WeatherBackgroundProvider.toBackgroundType(
                        LocationState.getInstance().getCurrent().getWeatherCode()
                );
                // A stored index of -1 selects the default background for this weather type; any
                // other value selects that entry.
                if (WeatherPrefs.getWeatherProLocalIndex() == -1) {
                    bgDrawable = WeatherBackgroundProvider.getDefaultBackground(activityRef.get(), key);
                } else {
                    bgDrawable = WeatherBackgroundProvider.getBackground(activityRef.get(), key, WeatherPrefs.getWeatherProLocalIndex());
                }
                List<WallpaperItem> collectedList = WeatherPrefs.getCollectedWallpapers();
                if (collectedList != null) {
                    for (WallpaperItem item : collectedList) {
                        if (item.getName().trim().equalsIgnoreCase(WeatherPrefs.getString(bgDrawable.getKey()).trim())) {
                            break;
                        }
                    }
                }
                backgroundImg.clearColorFilter();
                backgroundImg.setImageDrawable(bgDrawable.getDrawable());
            } else {// 还没定位  此时显示默认的动态背景图
                boolean isNight = StateUtil.isNight(System.currentTimeMillis());
                int currentKey = LocationState.getInstance().getCurrent().getWeatherCode();
                backgroundImg.clearColorFilter();
                backgroundImg.setImageResource(
                        WeatherBackgrounds.getResId(currentKey + "", isNight)
                );
            }
        } else {
            // 默认背景也就设定义一种颜色吧
            backgroundImg.setColorFilter(
                    Color.parseColor("#ff4472a5")
            );
        }
    }

    // 重新获取天气以及定位
    public final void refreshWeather(boolean needLocation) {
        // If the user switched to another entry, the location flag is cleared and that entry is
        // loaded, so hasLocation() below returns false and the fetch shows the locating overlay.
        if (NetworkUtils.isConnected()) {
            if (weatherData.getIndex() != weatherRepo.getCurrentIndex()) {
                LocationState.getInstance().setLocated(false);
                weatherData = weatherRepo.getCurrent();
            }
            long lastTime = WeatherPrefs.getCachedLocationTime();
            long currentTime = System.currentTimeMillis();
            // A fetch happens only when the cached location time is older than the update
            // interval. For example, with an interval of 1800000 ms and a last time 600000 ms ago,
            // 600000 is not greater, so message 100 only redraws from the saved data.
            if (currentTime - lastTime > StateUtil.getUpdateInterval()) {
                fetchWeather(!hasLocation());
            } else {
                Message msg = handler.obtainMessage();
                msg.what = 100;
                handler.sendMessage(msg);
            }
        } else {
            // Offline, the toolbar redraws and saved data is shown only when a location is known;
            // otherwise the no-network overlay appears. The listener below runs at once, before
            // this posted runnable.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toolBarFragment.refresh();
                    if (LocationState.getInstance().isLocated()) {
                        Message msg = handler.obtainMessage();
                        msg.what = 100;
                        handler.sendMessage(msg);
                    } else {
                        showStatusOverlay(2);
                        refreshableView.finishRefreshing();
                    }
                }
            });
            if (updateListener != null) {
                updateListener.onDataChanged();
            }
        }
    }

    /**
     * Does nothing while detached. It redraws the background first and then each child; the four
     * core children exist once initView has run, and the others are null-checked.
     */
    public final void refreshFragments() {
        if (isAdded()) {
            updateBackground();
            if (!LocationState.getInstance().isLocated()) {
                WeatherLoader.notifyUpdated(activityRef.get());
            }
            toolBarFragment.refresh();
            currentFragment.refresh();
            dayFragment.refresh();
            hourFragment.refresh();
            if (radarPreFragment != null) {
                radarPreFragment.refresh();
            }
            if (sportCardFragment != null) {
                sportCardFragment.refresh();
            }
            if(monthlyCardFragment != null) {
                monthlyCardFragment.refresh();
            }
            if(timeMachineFragment != null){
                timeMachineFragment.refresh();
            }
        }
    }

    public void setUpdateListener(UpdateListener l) {
        updateListener = l;
    }

    /**
     * Built in initView() with the no-argument constructor, so messages run on that thread's looper.
     * what: 100 data ready, 101 load failed, 107 located and loading, 108 location failed.
     */
    public class WeatherHandler extends Handler {
        public WeatherHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The children redraw at once, while closing the header and hiding the overlay
                // waits 200 ms on a new Handler on the same thread.
                case 100:
                    WeatherLoader.notifyUpdated(activityRef.get());
                    new Handler().postDelayed(() -> {
                        if (refreshableView != null) {
                            refreshableView.finishRefreshing();
                        }
                        showStatusOverlay(-1);
                    }, 200);
                    refreshFragments();
                    if (updateListener != null) {
                        updateListener.onDataChanged();
                    }
                    break;
                // loadState is set even when showStatusOverlay(1) is ignored because a location is
                // known.
                case 101:
                    loadState = 1;
                    if (refreshableView != null) {
                        refreshableView.finishRefreshing();
                    }
                    if (updateListener != null) {
                        updateListener.onDataChanged();
                    }
                    showStatusOverlay(1);
                    break;
                // A location was found and the weather load is starting; the header switches to
                // the updating text.
                case 107:
                    if (refreshableView != null) {
                        refreshableView.showRefreshing(R.string.updating);
                    }
                    showStatusOverlay(-1);
                    break;
                // The location request failed; unlike 101, loadState and the update listener are
                // left unchanged.
                case 108:
                    if (refreshableView != null) {
                        refreshableView.finishRefreshing();
                    }
                    showStatusOverlay(1);
                    break;
            }
        }
    }

    // needLocation 为 true 时显示定位中的状态浮层，否则只在下拉刷新处提示
    public final void fetchWeather(boolean needLocation) {
        // Created here too, so this method also works when pull-to-refresh arrives before initData
        // has run.
        if (weatherRepo == null) {
            weatherRepo = new WeatherDataBuilder();
        }
        int cacheStatus = weatherRepo.getCurrentIndex();
        // Keeps weatherData in line with the repository's current index before the callbacks
        // capture it.
        if (weatherData == null || weatherData.getIndex() != cacheStatus) {
            weatherData = weatherRepo.getCurrent();
        }
        // The callbacks below fill and save the entry this load started with, even if another
        // entry replaces the field before they run.
        final WeatherData weatherData = this.weatherData;
        if (cacheStatus == 0) {
            if (needLocation) {
                // needLocation true shows the locating overlay and closes the header; false shows
                // the locating text in the header and no overlay.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showStatusOverlay(0);
                        refreshableView.finishRefreshing();
                    }
                });
            } else {
                refreshableView.showRefreshing(R.string.locating);
            }
            LocationRequester.request(activityRef.get(), "hand", false, new LocationCallback() {
                @Override
                public void onLocation(LocationResult location) {
                    // The location goes into weatherData and is stored with save(0, ...) before
                    // the weather load, so the place is kept even if the load fails.
                    weatherData.setLatitude(location.getLatitude());
                    weatherData.setLongitude(location.getLongitude());
                    weatherData.setCityName(location.getCityName());
                    weatherData.setCountryName(location.getCountryName());
                    weatherData.setAddress(location.getAddress());
                    weatherRepo.save(0, weatherData);
                    // Message 107 hides the overlay, and the post queued after it shows the
                    // locating state again, so the overlay stays up during the load unless a
                    // location is known by then.
                    Message msg = handler.obtainMessage();
                    msg.what = 107;
                    handler.sendMessage(msg);
                    handler.post(() -> showStatusOverlay(0));
                    // The first load passes 1 and marks the entry as the current location; if it
                    // fails, a second load passes 0 and marks it 0; if that also fails, message
                    // 101 is sent.
                    WeatherLoader.load(
                            activityRef.get(),
                            new WeatherCallback() {
                                @Override
                                public void onSuccess(String data) {
                                    boolean currentLocation = true;
                                    weatherData.setWeatherJson(data);
                                    weatherData.setCurrentLocation(currentLocation ? 1 : 0);
                                    weatherData.setUpdateTime(System.currentTimeMillis());
                                    weatherRepo.save(0, weatherData);
                                    Message msg = handler.obtainMessage();
                                    msg.what = 100;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onFailure() {
                                    WeatherLoader.load(
                                            activityRef.get(),
                                            new WeatherCallback() {
                                                @Override
                                                public void onSuccess(String data) {
                                                    boolean currentLocation = false;
                                                    weatherData.setWeatherJson(data);
                                                    weatherData.setCurrentLocation(currentLocation ? 1 : 0);
                                                    weatherData.setUpdateTime(System.currentTimeMillis());
                                                    weatherRepo.save(0, weatherData);
                                                    Message msg = handler.obtainMessage();
                                                    msg.what = 100;
                                                    msg.obj = data;
                                                    handler.sendMessage(msg);
                                                }

                                                @Override
                                                public void onFailure() {
                                                    Message msg = handler.obtainMessage();
                                                    msg.what = 101;
                                                    handler.sendMessage(msg);
                                                }
                                            },
                                            weatherData,
                                            0,
                                            "0"
                                    );
                                }
                            },
                            weatherData,
                            1,
                            "0"
                    );
                }

                @Override
                public void onError(int error) {
                    Message msg = handler.obtainMessage();
                    msg.what = 108;
                    handler.sendMessage(msg);
                }
            });
        } else {
            // The updating overlay appears only while no location is known.
            showStatusOverlay(3);
            WeatherLoader.load(
                    activityRef.get(),
                    new LocateCallback(cacheStatus, weatherData),
                    weatherData,
                    1,
                    "0"
            );
        }
    }

    /**
     * Keeps the repository index and the entry that were current when the load started, so the
     * result is saved into that entry under that index even if the current one changes before the
     * callback.
     */
    private class LocateCallback implements WeatherCallback {

        /**
         * Captured when the load starts; both callbacks save under this index, not under
         * weatherRepo.getCurrentIndex() at callback time.
         */
        private int cacheStatus;
        private WeatherData weatherData;

        public LocateCallback(
                int cacheStatus,
                WeatherData weatherData
        ) {
            this.cacheStatus = cacheStatus;
            this.weatherData = weatherData;
        }

        @Override
        public void onSuccess(String data) {
            boolean currentLocation = true;
            weatherData.setWeatherJson(data);
            weatherData.setCurrentLocation(currentLocation ? 1 : 0);
            weatherData.setUpdateTime(System.currentTimeMillis());
            // Saves into the entry and index captured at load start, then message 100 redraws from
            // the repository.
            weatherRepo.save(cacheStatus, weatherData);
            Message msg = handler.obtainMessage();
            msg.what = 100;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure() {
            // The retry differs from the first load only in the int argument, 0 instead of 1.
            WeatherLoader.load(
                    activityRef.get(),
                    new FallbackCallback(this),
                    weatherData,
                    0,
                    "0"
            );
        }
    }

    /**
     * Second attempt after LocateCallback fails; it saves into the entry and under the index the
     * first attempt captured and sends 101 if this one fails too.
     */
    private class FallbackCallback implements WeatherCallback {

        /**
         * Holds the index and entry to save into, taken from the first attempt.
         */
        LocateCallback locateCallback;

        public FallbackCallback(LocateCallback locateCallback) {
            this.locateCallback = locateCallback;
        }

        @Override
        public void onSuccess(String data) {
            // A success here marks the entry's current-location flag as 0, unlike the first
            // attempt, which marks it 1.
            boolean currentLocation = false;
            locateCallback.weatherData.setWeatherJson(data);
            locateCallback.weatherData.setCurrentLocation(currentLocation ? 1 : 0);
            locateCallback.weatherData.setUpdateTime(System.currentTimeMillis());
            weatherRepo.save(locateCallback.cacheStatus, locateCallback.weatherData);
            Message msg = handler.obtainMessage();
            msg.what = 100;
            msg.obj = data;
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure() {
            Message msg = handler.obtainMessage();
            msg.what = 101;
            handler.sendMessage(msg);
        }
    }
}
