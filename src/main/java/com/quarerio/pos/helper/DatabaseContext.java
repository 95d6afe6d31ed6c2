package com.quarerio.pos.helper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context HelperPayupDb opens its database through. It wraps the given context, so the
 * database file lives where that context keeps its databases.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }
}
