package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Envelope of the server's answers: the payload in data, paging in meta, and on failure an
 * error object and/or a top-level message.
 */
@Data
@NoArgsConstructor
public class BaseModelResponse<T> implements Serializable {
    private T data;
    private Meta meta;
    private ErrorMessage error;
    private String message;

    /**
     * Returns this (raw), so a new envelope can be filled and handed on in one expression.
     */
    public BaseModelResponse setData(T data) {
        this.data = data;
        return this;
    }
}
