/*
 * A TimerTask whose run calls DataRepository.refreshAppData when its Type is REFRESH, the enum's
 * only constant; unlike AppDataSyncTimerTask, it does not call refreshQuarerioMildTransaction
 * first.
 */
package com.quarerio.pos.newpos.service.appdatasync.orderonline;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.DataRepository;

import java.util.TimerTask;

public class AppDataSyncOrderOnlineTimerTask extends TimerTask {

    public enum Type {
        REFRESH
    }

    private static final String TAG = AppDataSyncOrderOnlineTimerTask.class.getSimpleName();
    private final Application mApplication;
    private final Type mType;

    public AppDataSyncOrderOnlineTimerTask(@NonNull Application application, Type type) {
        this.mApplication = application;
        this.mType = type;
    }

    @Override
    public void run() {
        HelperLog.d("[SYNC][AppDataSyncTimerTask][run]type:" + mType.name());
        switch (mType) {
            case REFRESH:
                // An exception thrown here is not caught, so it ends the Timer thread and stops
                // later refreshes.
                DataRepository.getInstance(mApplication).refreshAppData();
            break;
        }
    }
}
