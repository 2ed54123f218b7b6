package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Records how a screen is used: one tracker per activity class counts how often it came to the
 * front and how long it stayed there in all.
 */
public class ActivityTracker {
    public static Map<String, ActivityTracker> trackers = new HashMap<>();

    public String name;
    public int resumeCount;
    public long resumedAt = -1L;
    public long visibleMillis;

    public ActivityTracker(String name) {
        this.name = name;
    }

    public static synchronized ActivityTracker getInstance(Activity activity) {
        String name = activity.getClass().getName();
        ActivityTracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new ActivityTracker(name);
            trackers.put(name, tracker);
        }
        return tracker;
    }

    /**
     * The screen came to the front.
     */
    public void resumeTracking() {
        resumeCount++;
        resumedAt = SystemClock.elapsedRealtime();
    }

    /**
     * The screen left the front; its time there is added up.
     */
    public void pauseTracking() {
        if (resumedAt >= 0) {
            visibleMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1L;
        }
    }
}
