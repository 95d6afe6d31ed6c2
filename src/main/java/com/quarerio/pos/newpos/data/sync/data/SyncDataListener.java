/*
 * Receives the events BaseSyncData sends while running its command queue: the run's start, each
 * command's start and outcome, progress totals and the final counts.
 */
package com.quarerio.pos.newpos.data.sync.data;

import androidx.annotation.NonNull;

public interface SyncDataListener {

    void onUnAuthorizeCommand(@NonNull SyncCommand command);

    void onFailureCommand(@NonNull SyncCommand command);

    void onPrepare();

    void onStartCommand(@NonNull SyncCommand command);

    void onSuccessCommand(@NonNull SyncCommand command);

    void onStart(final int maxCommand);

    void onComplete(final int success, final int failure);

    void onProgress(@NonNull SyncCommand command, final float progress);

}
