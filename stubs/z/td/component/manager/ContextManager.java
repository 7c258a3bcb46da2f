// Stand-in for z.td.component.manager.ContextManager of the internal base library z.td.component.
package z.td.component.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the application context and runs work on the main thread (now when already there,
 * else posted), after a delay, or on a background pool.
 */
public final class ContextManager {
    private static volatile Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ContextManager-async");
        t.setDaemon(true);
        return t;
    });

    private ContextManager() {
    }

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainLoogpHandle() {
        return MAIN;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void doInMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void doSomeDelayedTime(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            MAIN.postDelayed(runnable, delayMillis);
        }
    }

    public static void doInAsyncThread(Runnable runnable) {
        if (runnable != null) {
            ASYNC.execute(runnable);
        }
    }
}
