package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One executor for disk and network work and one that posts to the main thread, shared app-wide.
 */
public class AppExecutors2 {

    private static AppExecutors2 mInstance;

    private final Executor ioExecutor;
    private final Executor mainExecutor;

    private AppExecutors2() {
        ioExecutor = Executors.newSingleThreadExecutor();
        mainExecutor = new MainThreadExecutor();
    }

    public static synchronized AppExecutors2 getInstance() {
        if (mInstance == null) {
            mInstance = new AppExecutors2();
        }
        return mInstance;
    }

    public Executor getIoExecutor() {
        return ioExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
