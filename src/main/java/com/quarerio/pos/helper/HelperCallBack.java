package com.quarerio.pos.helper;

/**
 * Step run when a download, upload or check finishes; callers pass one for success and one for
 * failure.
 */
public interface HelperCallBack {
    void run();
}
