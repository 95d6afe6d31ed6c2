/*
 * Process-wide singleton that broadcasts app status values to registered observers.
 */
package com.quarerio.pos.observable;

import com.quarerio.pos.helper.HelperLog;

import java.util.Observable;

public class ObservableAppStatus extends Observable {
    private static ObservableAppStatus instance = new ObservableAppStatus();

    private ObservableAppStatus() {

    }

    /**
     * setChanged and notifyObservers share one lock, so each call marks and delivers its own
     * value; observers run on the caller's thread.
     */
    public void updateValue(Object data) {
        HelperLog.d("[ObservableAppStatus] [updateValue] data: " + data);
        synchronized (this) {
            setChanged();
            notifyObservers(data);
        }
    }

    public static ObservableAppStatus getInstance() {
        return instance;
    }
}
