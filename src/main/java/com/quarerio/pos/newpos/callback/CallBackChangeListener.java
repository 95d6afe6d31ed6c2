package com.quarerio.pos.newpos.callback;

/** Something the listener shows has changed. */
public interface CallBackChangeListener {

    void onChange();

}
