package com.quarerio.pos.newpos.model.absences;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * An attendance record the server stored: user, time, photo url and type ("in"/"out").
 */
@Data
public class ModelAbsences {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("image")
    private String image;
    @SerializedName("type")
    private String type;
}
