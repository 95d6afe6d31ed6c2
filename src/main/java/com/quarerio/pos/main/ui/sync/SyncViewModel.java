/*
 * Turns AppDataSync callbacks into LiveData fields that the sync dialog binds. The constructor
 * clears the repository's sync-requested flag, registers as a listener and seeds the progress
 * values. onCleared unregisters so the sync instance no longer holds this object. onProgress
 * formats each update and, once a command reaches 100, fires doneSync two seconds later.
 * setForceDownload chooses between showing the manual sync button and scheduling a reset-and-sync.
 * Every update uses postValue, so callbacks may arrive on any thread.
 */
package com.quarerio.pos.main.ui.sync;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.data.sync.AppDataSync;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.sync.data.SyncDataListener;

import java.util.concurrent.TimeUnit;

public class SyncViewModel extends BaseViewModel implements SyncDataListener {

    private static final String TAG = "SyncViewModel";

    /**
     * Rounded percent of the current command, 0 to 100.
     */
    public MutableLiveData<Integer> progress = new MutableLiveData<>();

    public MutableLiveData<String> progressDetail = new MutableLiveData<>();
    public SingleLiveEvent<Void> doneSync = new SingleLiveEvent<>();
    public MutableLiveData<Boolean> showButtonSync = new MutableLiveData<>();

    public SyncViewModel(@NonNull Application application) {
        super(application);
        // The sync-requested flag is reset before this object subscribes to sync events.
        DataRepository.getInstance(application).resetSyncRequested();

        // Must stay paired with removeSyncListener in onCleared, because the AppDataSync instance
        // keeps this listener.
        AppDataSync.getInstance(getApplication()).addSyncListener(this);
        progress.postValue(0);
        progressDetail.postValue("Mohon Tunggu... 0%");
    }

    @Override
    public void onCleared() {
        super.onCleared();

        AppDataSync.getInstance(getApplication()).removeSyncListener(this);
    }

    @Override
    public void onStart(int totalSync) {
        progress.postValue(0);
        progressDetail.postValue("0%");
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onProgress(@NonNull SyncCommand command, float progress) {
        // Math.round rounds halves up. For example, 99.6 shows as 100% while the raw float check
        // below still sees less than 100, so doneSync is not scheduled for that update.
        int percent = Math.round(progress);
        String commandName = command.getTitle();
        // For a command titled "Items" at 42.3, the text ends in "Items... 42%".
        String progTx = "Sinkronisasi " + commandName + "... " + percent + "%";

        this.progress.postValue(percent);
        this.progressDetail.postValue(progTx);

        // Checked per update, so every update at or above 100 schedules its own doneSync. A
        // no-argument Handler binds to the calling thread's Looper, so this callback must arrive
        // on a thread that has one.
        if (progress >= 100) {
            new Handler().postDelayed(() -> doneSync.call(), TimeUnit.SECONDS.toMillis(2));
        }
    }

    @Override
    public void onStartCommand(@NonNull SyncCommand command) {

    }

    @Override
    public void onSuccessCommand(@NonNull SyncCommand command) {

    }

    @Override
    public void onFailureCommand(@NonNull SyncCommand command) {

    }

    @Override
    public void onUnAuthorizeCommand(@NonNull SyncCommand command) {

    }

    @Override
    public void onComplete(int countCommand, int countItem) {

    }

    public void setForceDownload(boolean forceDownload) {

        // The manual sync button shows only when no forced download is requested.
        showButtonSync.postValue(!forceDownload);
        if (!forceDownload) return;

        // The reset-and-sync starts two seconds later on the calling thread's Looper, which is the
        // main thread when called from the dialog's onViewCreated.
        new Handler().postDelayed(this::doResetDataAndSync, TimeUnit.SECONDS.toMillis(2));
    }

    public void doResetDataAndSync() {
        AppDataSync.getInstance(getApplication()).resetDataAndSync();
    }

    /**
     * Starts a sync through AppDataSync without resetting data first.
     */
    public void doSync() {
        AppDataSync.getInstance(getApplication()).sync();
    }
}
