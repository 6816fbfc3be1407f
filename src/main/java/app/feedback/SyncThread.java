/*
 * The constructor chosen fixes mode, and run branches on it. In mode 0 each pass rebuilds the
 * service's userInfo JSON, sends it through getServerReply with argument 2 and sleeps
 * syncIntervalMillis. isBound is checked only at the top of each pass. In mode 1 the thread sets
 * its priority and an optional StrictMode policy before running the wrapped Runnable.
 */
package app.feedback;

import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import org.json.JSONException;

import app.executor.ExecutorThreadFactory;
import screen.ScreenMetrics;

/**
 * Mode 0 repeatedly sends the user info of a {@link GetFeedBackService} while it is bound.
 * Mode 1 runs a task at background priority for an {@link ExecutorThreadFactory},
 * logging any throwable the task leaves uncaught.
 */
public final class SyncThread extends Thread {
    public final int mode;
    /**
     * Holds a GetFeedBackService in mode 0 and an ExecutorThreadFactory in mode 1, and run casts
     * it to match.
     */
    public final Object target;

    public SyncThread(GetFeedBackService service) {
        super();
        this.mode = 0;
        this.target = service;
    }

    /**
     * @param runnable   work to execute on the new thread.
     * @param threadName passed to {@link Thread#Thread(Runnable, String)}.
     */
    public SyncThread(ExecutorThreadFactory dispatcher, Runnable runnable, String threadName) {
        super(runnable, threadName);
        this.mode = 1;
        this.target = dispatcher;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Only isBound becoming false ends this loop. An interrupt just cuts the current
                // sleep short, and the next pass continues.
                while (true) {
                    GetFeedBackService s = (GetFeedBackService) target;
                    if (!s.isBound) {
                        break;
                    }
                    try {
                        s.cachePrefs = s.getSharedPreferences("cache", 0);
                        try {
                            s.userInfo.put("uid", ScreenMetrics.getUid(s.getApplicationContext()));
                            s.userInfo.put("product_name", MainActivity.defaultProductName);
                            // time is 0 when the cache preferences hold no stored value.
                            s.userInfo.put("time", s.cachePrefs.getLong("time", 0L));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        s.getServerReply(2, s.userInfo.toString());
                        Thread.sleep(s.syncIntervalMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                ExecutorThreadFactory dispatcher = (ExecutorThreadFactory) target;
                // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
                // 9, which is slightly more favorable than plain background priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
                // When this is set, any network access on this thread kills the process through
                // penaltyDeath.
                if (dispatcher.preventNetworkOperations) {
                    final StrictMode.ThreadPolicy.Builder threadPolicy = new StrictMode.ThreadPolicy.Builder();
                    threadPolicy.detectNetwork();
                    threadPolicy.penaltyDeath();
                    StrictMode.setThreadPolicy(threadPolicy.build());
                }
                try {
                    // Thread.run executes the Runnable passed to the constructor.
                    super.run();
                } catch (Throwable t) {
                    // Level 6 is Log.ERROR. The throwable is swallowed whether or not it is
                    // logged, so the thread ends normally.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
            }
        }
    }
}
