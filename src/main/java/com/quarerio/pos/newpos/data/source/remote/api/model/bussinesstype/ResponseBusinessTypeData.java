/*
 * Gson model for one business type in an API response, with Lombok generating accessors, equals,
 * hashCode, toString and both constructors.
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
public class ResponseBusinessTypeData {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("alias")
    @Expose
    private String alias;

    /**
     * The sub_business_types key is read into a single ResponseSubBusinessType value, not a list
     * of ResponseSubBusinessTypeData.
     */
    @SerializedName("sub_business_types")
    @Expose
    private ResponseSubBusinessType subBusinessTypes;
}
