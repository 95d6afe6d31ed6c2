/*
 * Gives the app one entry point to the download sync and forwards each call to either
 * SyncDataDownloadV1 or SyncDataDownloadV2. HelperSetting.isV2User is read again on every call, so
 * listeners, commands and progress live in whichever object was chosen at that moment. If the
 * setting changes between calls, later calls reach the other object. cleanup is the only method
 * that always reaches both.
 */
package com.quarerio.pos.newpos.data.sync.data.download;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.sync.data.SyncDataListener;
import com.quarerio.pos.newpos.data.sync.data.download.version.SyncDataDownloadV1;
import com.quarerio.pos.newpos.data.sync.data.download.version.SyncDataDownloadV2;

import java.util.LinkedList;

public class SyncDataDownload {

    private static final String TAG = "SyncDataDownload";
    private final Context mContext;
    private final SyncDataDownloadV1 v1;
    private final SyncDataDownloadV2 v2;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * object.
     */
    private static volatile SyncDataDownload mInstance;

    private SyncDataDownload(@NonNull Context context) {
        // Keeps the application context, so the long-lived singleton holds no activity.
        this.mContext = context.getApplicationContext();
        this.v1 = SyncDataDownloadV1.getInstance(mContext);
        this.v2 = SyncDataDownloadV2.getInstance(mContext);
    }

    /**
     * The context from the first call is the one kept. Contexts passed in later calls are ignored.
     */
    public static SyncDataDownload getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SyncDataDownload.class) {
                if (mInstance == null) {
                    mInstance = new SyncDataDownload(context);
                }
            }
        }
        return mInstance;
    }

    public void addListener(@NonNull SyncDataListener listener) {
         if (!HelperSetting.isV2User(mContext)) {
            v1.addListener(listener);
         } else {
            v2.addListener(listener);
         }
    }

    @NonNull
    public LinkedList<SyncCommand> buildCommand(){
         if (!HelperSetting.isV2User(mContext)) {
            return v1.buildCommand();
         } else {
            return v2.buildCommand();
         }
    }

    public void cleanup() {
        // Resets both objects, whatever the current setting is.
        v1.cleanup();
        v2.cleanup();
    }

    @NonNull
    public LinkedList<SyncCommand> getCommands(@Nullable SyncCommand.State state) {
        if (!HelperSetting.isV2User(mContext)) {
            return v1.getCommands(state);
        } else {
            return v2.getCommands(state);
        }
    }

    public boolean isInProgress() {
        if (!HelperSetting.isV2User(mContext)) {
            return v1.isInProgress();
        } else {
            return v2.isInProgress();
        }
    }

    public void removeListener(@NonNull SyncDataListener listener) {
        if (!HelperSetting.isV2User(mContext)) {
            v1.removeListener(listener);
        } else {
            v2.removeListener(listener);
        }
    }

    public void retryFailureCommands() {
        if (!HelperSetting.isV2User(mContext)) {
            v1.retryFailureCommands();
        } else {
            v2.retryFailureCommands();
        }
    }

    public void setMaxProgress(final float maxProgress) {
        if (!HelperSetting.isV2User(mContext)) {
            v1.setMaxProgress(maxProgress);
        } else {
            v2.setMaxProgress(maxProgress);
        }
    }

    /**
     * Builds a fresh command list and runs it on the chosen object. addCommands comes before
     * execute so that the run uses the new list.
     */
    public void startCommand(){
        if(!HelperSetting.isV2User(mContext)) {
            v1.addCommands(v1.buildCommand());
            v1.execute();
        } else {
            v2.addCommands(v2.buildCommand());
            v2.execute();
        }
    }

    public void stop() {
        if (!HelperSetting.isV2User(mContext)) {
            v1.stop();
        } else {
            v2.stop();
        }
    }
}
