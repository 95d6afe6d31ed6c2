/*
 * A unit of sync work that a Timer repeats: each run first calls refreshQuarerioMildTransaction on
 * the DataRepository singleton, then one repository action chosen by the Type set at construction.
 */
package com.quarerio.pos.newpos.service.appdatasync;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.DataRepository;

import java.util.TimerTask;

public class AppDataSyncTimerTask extends TimerTask {

    public enum Type {
        UPLOAD,
        DOWNLOAD,
        REFRESH
    }

    private static final String TAG = AppDataSyncTimerTask.class.getSimpleName();
    private final Application mApplication;
    private final Type mType;

    public AppDataSyncTimerTask(@NonNull Application application, Type type) {
        this.mApplication = application;
        this.mType = type;
    }

    @Override
    public void run() {
        HelperLog.d("[SYNC][AppDataSyncTimerTask][run]type:" + mType.name());
        // No exception is caught here; one thrown by the repository ends the owning Timer's
        // thread, and that Timer then runs no further tasks.
        DataRepository.getInstance(mApplication).refreshQuarerioMildTransaction();
        switch (mType) {
            case UPLOAD:
                DataRepository.getInstance(mApplication).uploadAppData();
            break;
            case DOWNLOAD:
                DataRepository.getInstance(mApplication).downloadAppData();
            break;
            case REFRESH:
                DataRepository.getInstance(mApplication).refreshAppData();
            break;
        }
    }
}
