package com.quarerio.pos.newpos.data.utils;

/**
 * The three possible states of a load: in progress, done, or failed.
 */
public enum  Status {
    LOADING, // status loading
    SUCCESS, // status success
    ERROR // status error
}
