package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the splash in its container for a short time, then hides it and tells the callback. The
 * quote splash stays a little longer than the plain one so its quote can be read.
 */
public class SplashController {
    public static final long QUOTE_SPLASH_MILLIS = 2000L;
    public static final long ICON_SPLASH_MILLIS = 1200L;

    public Activity activity;
    public ViewGroup container;
    public boolean quoteSplash;
    public Callback callback;
    public boolean showing;
    public Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSplashHidden();
    }

    public SplashController(Activity activity, ViewGroup container, boolean quoteSplash) {
        this.activity = activity;
        this.container = container;
        this.quoteSplash = quoteSplash;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return showing;
    }

    public void start() {
        showing = true;
        container.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, quoteSplash ? QUOTE_SPLASH_MILLIS : ICON_SPLASH_MILLIS);
    }

    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        container.setVisibility(View.GONE);
        if (callback != null && !activity.isFinishing()) {
            callback.onSplashHidden();
        }
    }
}
