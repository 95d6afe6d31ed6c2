/*
 * Carries a rating, a comment and a skip flag as a Gson body.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Data
@ToString
@EqualsAndHashCode
public class RequestSubmitRating {
    /**
     * A primitive, so an unset rate is sent as 0 rather than left out.
     */
    @SerializedName("rate")
    private int rate;
    @SerializedName("comment")
    private String comment;
    @SerializedName("skip")
    private boolean skip;
}
