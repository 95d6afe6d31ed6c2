/*
 * Tax-and-service entry nested in Outlet, decoded by Gson with Lombok-generated accessors.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class OutletTax {
    @SerializedName("id")
    private String id;
    private String name;
    private float percentage;
    private String type;
}
