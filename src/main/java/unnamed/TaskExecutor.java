package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * The app's background worker: one scheduler thread on which the cards do their slow work (a
 * cache read or a network fetch) off the main thread. The callers post their results back to the
 * main thread themselves, as HistoryMonthlyFragment does through its Handler.
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    private final ScheduledExecutorService scheduler;

    private TaskExecutor() {
        scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // A daemon thread, so a queued task never keeps the process alive.
                Thread thread = new Thread(runnable, "TaskExecutor");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }
}
