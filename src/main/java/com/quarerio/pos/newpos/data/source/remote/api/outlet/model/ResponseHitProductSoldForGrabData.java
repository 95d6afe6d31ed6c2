/*
 * Reads the JSON key message into a boolean field, for which Lombok generates isMessage and
 * setMessage.
 */
package com.quarerio.pos.newpos.data.source.remote.api.outlet.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ResponseHitProductSoldForGrabData {

    @Expose
    @SerializedName("message")
    private boolean message;

}
