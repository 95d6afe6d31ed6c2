/*
 * Holds one boolean sent under the JSON key available. Lombok's all-args constructor is its only
 * constructor, so it is built as new RequestHitProductSoldForGrab(true).
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.AllArgsConstructor;
import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
@AllArgsConstructor
public class RequestHitProductSoldForGrab {

    @Expose
    @SerializedName("available")
    private boolean available;

}
