package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs registered tasks on the main thread, each every interval of its own. A task registered
 * again under the same tag replaces the earlier one.
 */
public class TickerManager {
    public static TickerManager instance;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Map<String, Runnable> running = new HashMap<>();

    /**
     * A repeating job. immediate runs the first tick at once instead of after one interval;
     * repeat keeps it going for as long as onTick answers true.
     */
    public abstract static class Task {
        public Context context;
        public String tag;
        public boolean immediate;
        public boolean repeat;
        public long interval;

        public Task(Context context, String tag, boolean immediate, boolean repeat, long interval) {
            this.context = context;
            this.tag = tag;
            this.immediate = immediate;
            this.repeat = repeat;
            this.interval = interval;
        }

        /**
         * Runs once per tick; tick counts from 1. Returning false ends the task.
         */
        public abstract boolean onTick(Context context, int tick);
    }

    public static synchronized TickerManager getInstance(Context context) {
        if (instance == null) {
            instance = new TickerManager();
        }
        return instance;
    }

    public synchronized void register(final Context context, final Task task) {
        Runnable old = running.remove(task.tag);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable tick = new Runnable() {
            int count = 0;

            @Override
            public void run() {
                count++;
                boolean goOn = task.onTick(context, count);
                synchronized (TickerManager.this) {
                    if (goOn && task.repeat && running.get(task.tag) == this) {
                        handler.postDelayed(this, task.interval);
                    } else if (running.get(task.tag) == this) {
                        running.remove(task.tag);
                    }
                }
            }
        };
        running.put(task.tag, tick);
        handler.postDelayed(tick, task.immediate ? 0 : task.interval);
    }
}
