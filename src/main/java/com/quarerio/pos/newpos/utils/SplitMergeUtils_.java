/*
 * Wraps the base class so a Context, and optionally a fragment registrar object, can be supplied
 * at construction; each path ends in init, which copies the stored context into the inherited
 * context field. Both static factories build a new instance on every call.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

public final class SplitMergeUtils_ extends SplitMergeUtils {

    private Context injectedContext;
    private Object rootFragment;

    private SplitMergeUtils_(Context context) {
        injectedContext = context;
        init();
    }

    public static SplitMergeUtils_ getInstance_(Context context) {
        return new SplitMergeUtils_(context);
    }

    /**
     * Replaces the stored context and re-runs init so the inherited field follows the new context;
     * the stored fragment registrar stays as it was.
     */
    public void rebind(Context context) {
        injectedContext = context;
        init();
    }

    private SplitMergeUtils_(Context context, Object fragmentRegistrar) {
        injectedContext = context;
        rootFragment = fragmentRegistrar;
        init();
    }

    public static SplitMergeUtils_ getInstance_(Context context, Object fragmentRegistrar) {
        return new SplitMergeUtils_(context, fragmentRegistrar);
    }

    private void init() {
        context = injectedContext;
    }
}
