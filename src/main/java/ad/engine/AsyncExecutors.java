/*
 * Supplies shared static executors: two pools of six threads each, two separate single-thread
 * executors, and a main-thread executor that posts to a Handler on the main Looper. Work sent
 * through executeWhenInitialized waits in pendingTasks until flushPendingTasks hands it to
 * adLoadExecutor and sets initialized; after that, new work goes straight to that pool.
 */
package ad.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncExecutors {
    public static final Executor backgroundPool = Executors.newFixedThreadPool(6);
    public static final Executor serialExecutor = Executors.newSingleThreadExecutor();
    public static final Executor adLoadExecutor = Executors.newFixedThreadPool(6);
    /**
     * A single thread separate from serialExecutor: tasks keep submission order within one of the
     * two, but not across them.
     */
    public static final Executor sequentialExecutor = Executors.newSingleThreadExecutor();
    public static final List pendingTasks = new ArrayList();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This always posts, so even a call made on the main thread runs the command on a later loop
     * pass, not inline.
     */
    public static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };
    public static final AtomicBoolean initialized = new AtomicBoolean();

    public static void executeSerial(Runnable command) {
        serialExecutor.execute(command);
    }

    public static void executeBackground(Runnable command) {
        backgroundPool.execute(command);
    }

    // Tasks submitted before the SDK finished initializing are queued until flushPendingTasks()
    public static void executeWhenInitialized(Runnable command) {
        // The unlocked check is the fast path once initialization is done. It is repeated under
        // the lock because flushPendingTasks sets the flag while holding that lock, so each task
        // either lands in the list before it is drained or sees true and runs directly.
        if (!initialized.get()) {
            synchronized (pendingTasks) {
                if (!initialized.get()) {
                    pendingTasks.add(command);
                    Log2.debug("AsyncCommand", "Can't use onAdLoadExecutor - sdk initialize not finished");
                    return;
                }
            }
        }
        adLoadExecutor.execute(command);
    }

    public static void executeSequential(Runnable command) {
        sequentialExecutor.execute(command);
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed expects.
     */
    public static void postDelayed(Runnable command, int time) {
        mainHandler.postDelayed(command, time);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void executeOnMain(Runnable command) {
        mainThreadExecutor.execute(command);
    }

    public static void flushPendingTasks() {
        synchronized (pendingTasks) {
            // Tasks are submitted in list order, but they may run concurrently on the six-thread
            // pool. The flag is set only after submission, still under the lock.
            for (Runnable command : (List<Runnable>) pendingTasks) {
                adLoadExecutor.execute(command);
            }
            pendingTasks.clear();
            initialized.set(true);
        }
    }
}
