/*
 * Single hook that callers implement to be told when printing happens.
 */
package com.quarerio.pos.helper;

public interface PrinterCallback {
    void printing();
}
