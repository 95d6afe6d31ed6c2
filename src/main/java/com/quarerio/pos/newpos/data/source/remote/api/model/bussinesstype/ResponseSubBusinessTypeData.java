package com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import x5.a_2;
import x5.c_2;

/**
 * Same id, name and alias fields as ResponseBusinessTypeData, without the nested sub-business-type
 * field.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseSubBusinessTypeData {
    @c_2("id")
    @a_2
    private String id;

    @c_2("name")
    @a_2
    private String name;

    @c_2("alias")
    @a_2
    private String alias;
}
