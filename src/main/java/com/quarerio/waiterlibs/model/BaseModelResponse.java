/*
 * Generic wrapper for a payload with meta, error and message, built through Lombok's builder,
 * copy-on-change withers or constructors. setData is written by hand to return this for chaining,
 * so Lombok generates no setData of its own.
 */
package com.quarerio.waiterlibs.model;

import com.quarerio.waiterlibs.model.content.Meta;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.With;

@Data
@With
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BaseModelResponse<T> implements Serializable {
    private T data;
    private Meta meta;
    private Error error;
    private String message;

    public BaseModelResponse<T> setData(T data) {
        this.data = data;
        return this;
    }
}
