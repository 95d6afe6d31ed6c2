/*
 * Lazily builds one shared pair of executors and hands them out through getInstance. diskIO runs
 * submitted tasks one at a time, in submission order, on a single background thread. mainThread
 * queues each task on the main looper.
 */
package com.quarerio.pos.newpos;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * App-wide executors: one background thread for disk (database) work and the main thread.
 */
public class AppExecutors {

    private static AppExecutors instance;

    private final Executor diskIO;
    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.mainThread = mainThread;
    }

    /**
     * Synchronized so that two first calls on different threads cannot each build an instance with
     * its own background thread.
     */
    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors(Executors.newSingleThreadExecutor(), new MainThreadExecutor());
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // post only queues the task, so it runs later even when execute is called from the
            // main thread.
            mainThreadHandler.post(command);
        }
    }
}
