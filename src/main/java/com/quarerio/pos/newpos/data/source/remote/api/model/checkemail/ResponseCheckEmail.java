/*
 * Gson model for the email-existence check response; a missing existed key leaves the primitive at
 * false.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.checkemail;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ResponseCheckEmail {
    @SerializedName("existed")
    @Expose
    private boolean existed;
}
