/*
 * Social media entry read by Gson; the social_media and icon_link keys fill the sosmed and icon
 * fields.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelSosmed {

    @SerializedName("social_media")
    private String sosmed;

    @SerializedName("icon_link")
    private String icon;
    private String account;
}
