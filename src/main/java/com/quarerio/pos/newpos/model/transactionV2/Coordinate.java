/*
 * Holds a latitude and longitude as text, which Gson maps to and from JSON.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;
import lombok.Setter;
import lombok.experimental.Accessors;

import com.google.gson.annotations.SerializedName;

@Setter
@Accessors(chain = true)
@Data
public class Coordinate {
    private String lat;
    /**
     * The JSON key is long, a Java reserved word, so the field uses another name.
     */
    @SerializedName(value = "long")
    private String lng;
}
