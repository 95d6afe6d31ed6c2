/*
 * Serializable base type whose getId always returns 0 unless a subclass overrides it.
 */
package com.quarerio.waiterlibs.model.content;

import java.io.Serializable;

public class BaseSpinner implements Serializable {

    public long getId() {
        return 0;
    }
}
