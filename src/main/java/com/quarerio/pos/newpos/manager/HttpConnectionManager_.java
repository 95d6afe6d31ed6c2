package com.quarerio.pos.newpos.manager;

import android.content.Context;

/**
 * Builds the manager for a context. The manager has no injected fields, so init_ has nothing to
 * fill; callers give it its context with setContext.
 */
public final class HttpConnectionManager_
    extends HttpConnectionManager
{

    private Context context_;
    private Object rootFragment_;

    private HttpConnectionManager_(Context context) {
        context_ = context;
        init_();
    }

    private HttpConnectionManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static HttpConnectionManager_ getInstance_(Context context) {
        return new HttpConnectionManager_(context);
    }

    public static HttpConnectionManager_ getInstance_(Context context, Object rootFragment) {
        return new HttpConnectionManager_(context, rootFragment);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
