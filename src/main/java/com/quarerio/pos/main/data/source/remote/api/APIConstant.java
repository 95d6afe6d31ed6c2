/*
 * Declares no constants; it has only its tag and an empty public constructor.
 */
package com.quarerio.pos.main.data.source.remote.api;

public class APIConstant {
    private static final String TAG = APIConstant.class.getSimpleName();

    public APIConstant() {
    }
}
