package com.quarerio.pos.newpos.model.absences;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The last attendance record of a cashier; its type ("in"/"out") decides the next one.
 */
@Data
public class ModelLastAbsences {
    @SerializedName("type")
    private String type;
}
