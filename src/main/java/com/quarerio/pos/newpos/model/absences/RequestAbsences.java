package com.quarerio.pos.newpos.model.absences;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * An attendance check-in or check-out of a cashier: user, time, photo url and type ("in"/"out").
 */
@Data
public class RequestAbsences {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("image")
    private String image;
    @SerializedName("type")
    private String type;
}
