package com.quarerio.pos.model;

import ye.c_2;

/**
 * Subclasses inherit this toString and need not override it.
 */
public class ModelBase {
    @Override
    public String toString() {
        // Delegates string building to a library helper
        return c_2.f(this);
    }
}
