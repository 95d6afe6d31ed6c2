package com.quarerio.pos.newpos.callback;

/** Outcome of a transaction task: a count/id, nothing, or a failure. */
public interface CallBackTransaction {

    void result(int result);
    void resultNull();
    void fail();

}
