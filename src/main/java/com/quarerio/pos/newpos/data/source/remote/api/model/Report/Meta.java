package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * Fields are primitive ints, so a value that is never set reads as 0, not null.
 */
@Data
public class Meta {
    @a_2
    @c_2("count")
    private int count;
    @a_2
    @c_2("total")
    private int total;
    @a_2
    @c_2("page")
    private int page;
    @a_2
    @c_2("per_page")
    private int perPage;

}
