package com.quarerio.pos.util;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the system bars of a full-screen activity through its anchor view; the
 * subclass decides the flags and reports each change to the visibility listener.
 */
public abstract class SystemUiHiderBase {

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    protected final Activity mActivity;
    protected final View mAnchorView;
    protected final int mFlags;
    protected OnVisibilityChangeListener mOnVisibilityChangeListener = visible -> {
    };

    protected SystemUiHiderBase(Activity activity, View anchorView, int flags) {
        mActivity = activity;
        mAnchorView = anchorView;
        mFlags = flags;
    }

    public abstract void setup();

    public abstract boolean isVisible();

    public abstract void hide();

    public abstract void show();
}
