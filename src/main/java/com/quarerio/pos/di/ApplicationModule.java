/*
 * Keeps the context given at construction and returns it as the graph's application context.
 */
package com.quarerio.pos.di;

import android.content.Context;

public class ApplicationModule {

    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    public Context provideApplicationContext() {
        return this.context;
    }

}
