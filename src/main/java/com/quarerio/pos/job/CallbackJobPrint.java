/*
 * Single callback, onFinish, that JobPrint implements to set its finished flag.
 */
package com.quarerio.pos.job;

public interface CallbackJobPrint {
    void onFinish();
}
