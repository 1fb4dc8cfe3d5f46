/*
 * Runs background work on one shared thread pool and queues work on the main thread's looper.
 * execute wraps a job and its completion callback in a kind-0 BackgroundTask, which runs the job
 * on a pool thread and then posts the callback to mainHandler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a shared cached thread pool and posts follow-up work
 * to the main thread.
 */
public final class AppExecutors {

    public static final ThreadPoolExecutor pool;
    public static final Handler mainHandler;

    static {
        // Zero core threads and a SynchronousQueue hand each task straight to an idle thread or to
        // a new one. Idle threads end after 60 seconds.
        pool = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>()
        );
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final AppExecutors INSTANCE = new AppExecutors();

    public final void execute(
            Runnable runnable,
            Runnable onFinished) {
        app.media.MediaUtils.checkParameterNotNull(runnable, "doInBackground");
        pool.execute(new BackgroundTask(runnable, onFinished, 0));

    }

    public final void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
