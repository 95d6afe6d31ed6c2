package com.quarerio.pos.newpos.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the V2 pick lists (outlets, devices, users): server id (uuid), name, description,
 * and for users their type ("owner" or "staff") and picture.
 */
public class BeanSettingV2 {
    private String id;
    private String name;
    private String desc;
    @SerializedName("type")
    private String userType;
    @SerializedName("img")
    private String imageUrl;

    public BeanSettingV2(String id, String name, String desc) {
        this.id = id;
        this.name = name;
        this.desc = desc;
    }

    public BeanSettingV2(String id, String name, String desc, String userType) {
        this(id, name, desc);
        this.userType = userType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserType() {
        return userType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
