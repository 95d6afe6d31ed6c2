package com.quarerio.pos.newpos.callback;

/** One update task finished; the flag tells which one. */
public interface CallBackUtilsUpdate {

    void finish(int resultFlag);

}
