package com.quarerio.pos.model;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Subclasses inherit this toString and need not override it.
 */
public class ModelBase {
    @Override
    public String toString() {
        // Delegates string building to a library helper
        return ToStringBuilder.reflectionToString(this);
    }
}
