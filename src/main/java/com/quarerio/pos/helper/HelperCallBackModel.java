package com.quarerio.pos.helper;

/**
 * Receives the result of a lookup that may have to ask the server first; null when there is none.
 */
public interface HelperCallBackModel<T> {
    void response(T data);
}
