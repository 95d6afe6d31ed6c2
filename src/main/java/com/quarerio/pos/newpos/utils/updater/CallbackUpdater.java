/*
 * Callback with a single method, which NewUpdaterData calls when its download sequence reaches the
 * end.
 */
package com.quarerio.pos.newpos.utils.updater;

public interface CallbackUpdater {
    void onAllDone();
}
