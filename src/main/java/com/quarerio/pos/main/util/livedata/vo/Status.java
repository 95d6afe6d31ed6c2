/*
 * The three states a result can be in: loading, success, error.
 */
package com.quarerio.pos.main.util.livedata.vo;

public enum Status {
    LOADING,
    SUCCESS,
    ERROR
}
