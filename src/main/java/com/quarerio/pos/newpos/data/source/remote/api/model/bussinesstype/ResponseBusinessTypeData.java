package com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import x5.a_2;
import x5.c_2;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseBusinessTypeData {
    @c_2("id")
    @a_2
    private String id;

    @c_2("name")
    @a_2
    private String name;

    @c_2("alias")
    @a_2
    private String alias;

    /**
     * Holds one ResponseSubBusinessType object, not a list, despite the plural key and field name.
     */
    @c_2("sub_business_types")
    @a_2
    private ResponseSubBusinessType subBusinessTypes;
}
