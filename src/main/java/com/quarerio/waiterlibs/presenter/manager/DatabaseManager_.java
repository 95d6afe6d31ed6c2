/*
 * Subclass that supplies the base class's context. Each getInstance_ call builds a new instance,
 * stores the given Context and runs init_, which copies it into the inherited public field.
 */
package com.quarerio.waiterlibs.presenter.manager;

import android.content.Context;

public final class DatabaseManager_
    extends DatabaseManager
{

    private Context context_;
    private Object rootFragment_;

    private DatabaseManager_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static DatabaseManager_ getInstance_(Context context) {
        return new DatabaseManager_(context);
    }

    /**
     * Swaps in a new Context and re-runs init_, so tasks started after this call use it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static DatabaseManager_ getInstance_(Context context, Object rootFragment) {
        return new DatabaseManager_(context, rootFragment);
    }

    private DatabaseManager_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private void init_() {
        context = context_;
    }

}
