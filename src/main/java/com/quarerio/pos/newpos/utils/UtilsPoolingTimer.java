/*
 * Singleton that runs the callback's doStartPool every 5 seconds on a Timer, ended by a stop, a
 * timeout or a silent stop. startTask must come first: it creates the Timer and the scheduled
 * executor that stopAtInterval uses, and it sets isRunning, which gates all three stop methods.
 * Each stop cancels the Timer and clears isRunning, so a second stop call has no further effect.
 */
package com.quarerio.pos.newpos.utils;

import com.quarerio.pos.newpos.callback.CallbackPoolingTimer;
import com.quarerio.pos.newpos.data.sync.AppDataSync;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UtilsPoolingTimer {

    private static volatile UtilsPoolingTimer mInstance = null;
    private CallbackPoolingTimer poolingCallback;
    private Timer timer;
    private boolean hasMessage = false;
    private boolean isRunning = false;
    private ScheduledExecutorService worker;

    public static UtilsPoolingTimer getInstance() {
        if (mInstance == null) {
            // Uses double-checked locking on a class-level lock; mInstance is volatile so other
            // threads see a fully built instance.
            synchronized (AppDataSync.class) {
                if (mInstance == null) {
                    mInstance = new UtilsPoolingTimer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Does nothing unless polling is running, since isRunning is set in startTask. Otherwise it
     * cancels the timer and reports onPoolingTimeout.
     */
    public void poolingTimeOut() {
        if (timer != null && isRunning) {
            timer.cancel();
            timer.purge();
            if (poolingCallback != null) {
                poolingCallback.onPoolingTimeout();
            }
            isRunning = false;
        }
    }


    public UtilsPoolingTimer startTask(final CallbackPoolingTimer poolingCallback) {
        this.poolingCallback = poolingCallback;
        if (worker != null) {
            worker.shutdownNow();
        }
        // A cancelled Timer cannot be rescheduled, so each start makes a new one along with a
        // fresh executor, shutting down the old executor first.
        worker = Executors.newSingleThreadScheduledExecutor();
        timer =  new Timer();
        isRunning = true;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                poolingCallback.doStartPool();
            }
        };

        // The first run is immediate, then one follows every 5000 ms on the Timer's own thread.
        timer.scheduleAtFixedRate(task, 0 , 5000L);
        return this;
    }

    /**
     * Calls poolingTimeOut after the given number of seconds on the worker thread; worker is null
     * until startTask has run.
     */
    public void stopAtInterval(int seconds){
        Runnable delayedTask = () -> poolingTimeOut();
        worker.schedule(delayedTask, seconds, TimeUnit.SECONDS);
    }

    /**
     * Stops polling and reports onStopPooling, whereas poolingTimeOut reports onPoolingTimeout.
     */
    public void stopTask() {
        if (timer != null && isRunning) {
            timer.cancel();
            timer.purge();
            if (poolingCallback != null) {
                poolingCallback.onStopPooling();
            }
            isRunning = false;
        }
    }

    /**
     * Stops polling without notifying the callback.
     */
    public void stopTaskWithNoCallback() {
        if (timer != null && isRunning) {
            timer.cancel();
            timer.purge();
            isRunning = false;
        }
    }

    private UtilsPoolingTimer() {
    }

    public UtilsPoolingTimer showMessage(boolean hasMessage){
        this.hasMessage = hasMessage;
        return this;
    }
}
