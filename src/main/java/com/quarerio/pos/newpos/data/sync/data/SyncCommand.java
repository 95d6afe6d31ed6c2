package com.quarerio.pos.newpos.data.sync.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.data.sync.data.download.SyncDataDownloadCommands;
import com.quarerio.pos.newpos.data.sync.data.refresh.SyncDataRefreshCommands;
import com.quarerio.pos.newpos.data.sync.data.upload.SyncDataUploadCommands;

/**
 * One step of a data sync, named by its command key (e.g. "GET_PRODUCT"). It starts QUEUING and
 * moves to IN_PROGRESS, then SUCCESS or FAILURE.
 */
public class SyncCommand {

    public enum State {
        QUEUING,
        IN_PROGRESS,
        SUCCESS,
        FAILURE
    }

    private final String name;
    private State state = State.QUEUING;

    public SyncCommand(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    /**
     * Display label of the command, from the download, upload or refresh command lists.
     */
    @NonNull
    public String getTitle() {
        String title = SyncDataDownloadCommands.title(name);
        if (TextUtils.isEmpty(title)) {
            title = SyncDataUploadCommands.title(name);
        }
        if (TextUtils.isEmpty(title)) {
            title = SyncDataRefreshCommands.title(name);
        }
        return title;
    }

    @NonNull
    public State getState() {
        return state;
    }

    public void setState(@NonNull State state) {
        this.state = state;
    }

    @Override
    @NonNull
    public String toString() {
        return "SyncCommand{name='" + name + "', state=" + state + '}';
    }
}
