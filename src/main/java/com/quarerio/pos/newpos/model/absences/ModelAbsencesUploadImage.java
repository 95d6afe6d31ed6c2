package com.quarerio.pos.newpos.model.absences;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The stored attendance photo: its url.
 */
@Data
public class ModelAbsencesUploadImage {
    @SerializedName("image")
    private String image;
}
