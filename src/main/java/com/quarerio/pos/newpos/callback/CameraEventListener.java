package com.quarerio.pos.newpos.callback;

/** The camera finished an auto-focus. */
public interface CameraEventListener {

    void onAutoFocus();

}
