/*
 * Declares one parameterless callback, onClickActiveTable, with no return value.
 */
package com.quarerio.pos.fragment;

public interface LainInterface {
    void onClickActiveTable();
}
