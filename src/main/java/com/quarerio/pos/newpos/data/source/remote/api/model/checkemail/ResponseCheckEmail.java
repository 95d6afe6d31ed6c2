package com.quarerio.pos.newpos.data.source.remote.api.model.checkemail;

import lombok.Data;

import x5.a_2;
import x5.c_2;

@Data
public class ResponseCheckEmail {
    /**
     * Primitive, so it defaults to false; Lombok names the getter isExisted().
     */
    @c_2("existed")
    @a_2
    private boolean existed;
}
