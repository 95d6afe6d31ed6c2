package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import x5.c_2;

@Data
@ToString
@EqualsAndHashCode
public class RequestSubmitRating {
    /**
     * These are primitives: an unset rate reads 0 and skip defaults to false.
     */
    @c_2("rate")
    private int rate;
    @c_2("comment")
    private String comment;
    @c_2("skip")
    private boolean skip;
}
