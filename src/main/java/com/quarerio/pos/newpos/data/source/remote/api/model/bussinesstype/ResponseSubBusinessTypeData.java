/*
 * Gson model for one sub business type, with Lombok supplying accessors, equals, hashCode,
 * toString, and no-argument and all-argument constructors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseSubBusinessTypeData {
    /**
     * All three fields are Strings, so an absent key leaves null.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("alias")
    @Expose
    private String alias;
}
