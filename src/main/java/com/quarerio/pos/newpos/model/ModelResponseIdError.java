/*
 * Wraps the single message string that Gson reads from an errors object.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelResponseIdError {

    @SerializedName("message")
    private String message;
}
