/*
 * Forwards upload sync operations to one of two versioned uploaders, SyncDataUploadV1 or
 * SyncDataUploadV2, choosing by HelperSetting.isV2User at the moment of each call. Both singletons
 * are created up front, so changing the setting changes which queue, listeners and progress later
 * calls reach. cleanup is the one operation sent to both.
 */
package com.quarerio.pos.newpos.data.sync.data.upload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.sync.data.SyncDataListener;
import com.quarerio.pos.newpos.data.sync.data.upload.version.SyncDataUploadV1;
import com.quarerio.pos.newpos.data.sync.data.upload.version.SyncDataUploadV2;

import java.util.LinkedList;

public class SyncDataUpload {
    private static final String TAG = "SyncDataUpload";
    /**
     * Volatile so the double-checked locking in getInstance publishes only a fully built instance.
     */
    private static volatile SyncDataUpload mInstance = null;
    private final Context mContext;
    private final SyncDataUploadV1 v1;
    private final SyncDataUploadV2 v2;

    private SyncDataUpload(@NonNull Context context) {
        // Only the application context is kept; any context passed to later getInstance calls is
        // ignored.
        mContext = context.getApplicationContext();
        v1 = SyncDataUploadV1.getInstance(mContext);
        v2 = SyncDataUploadV2.getInstance(mContext);
    }

    public static SyncDataUpload getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (SyncDataUpload.class) {
                if (mInstance == null) {
                    mInstance = new SyncDataUpload(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * The listener joins only the uploader selected now. Remove it while the same setting holds,
     * because removeListener checks the setting again and would otherwise target the other
     * uploader.
     */
    public void addListener(@NonNull SyncDataListener listener) {
        if (!HelperSetting.isV2User(mContext)) {
            v1.addListener(listener);
        } else {
            v2.addListener(listener);
        }
    }

    @NonNull
    public LinkedList<SyncCommand> buildCommand() {
        if (!HelperSetting.isV2User(mContext)) {
            return v1.buildCommand();
        } else {
            return v2.buildCommand();
        }
    }

    /**
     * Cleans both uploaders regardless of the setting, so the one not currently selected is
     * cleaned as well.
     */
    public void cleanup() {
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

    /**
     * Reports only on the currently selected uploader; work running in the other one is not
     * reflected.
     */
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

    public void setMaxProgress(float maxProgress) {
        if (!HelperSetting.isV2User(mContext)) {
            v1.setMaxProgress(maxProgress);
        } else {
            v2.setMaxProgress(maxProgress);
        }
    }

    /**
     * The version check runs once here, so building, queuing and executing all happen on the same
     * uploader.
     */
    public void startCommand() {
        if (!HelperSetting.isV2User(mContext)) {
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
