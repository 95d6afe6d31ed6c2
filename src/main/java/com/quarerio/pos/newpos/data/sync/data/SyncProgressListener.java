/*
 * Receives a current count against a total, both as integers.
 */
package com.quarerio.pos.newpos.data.sync.data;

public interface SyncProgressListener {

    void onUpdateProgress(int current, int total);

}
