package com.quarerio.pos.newpos.callback;

/** Progress and end of a data update. */
public interface CallbackUpdate {

    void onDoneUpdate();
    void onUpdateProgress();

}
