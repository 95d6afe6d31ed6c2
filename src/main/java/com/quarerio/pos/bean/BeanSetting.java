/*
 * Holds one named setting with an id and description, plus an image URL and three dimo fields.
 * Gson fills the image URL and dimo fields from the JSON keys named in @SerializedName, while id,
 * name and desc use their field names as keys.
 */
package com.quarerio.pos.bean;

import com.google.gson.annotations.SerializedName;

public class BeanSetting {
    private int id;
    private String name;
    private String desc;

    //only for image
    @SerializedName("img")
    private String imageUrl;

    //for dimo
    @SerializedName("dimo_active")
    private boolean   dimo_active;
    @SerializedName("dimo_api_key")
    private String apiKeyDimo;
    @SerializedName("dimo_pin_code")
    private String  pinCodeDimo;

    /**
     * Sets only id, name and desc; imageUrl, apiKeyDimo and pinCodeDimo stay null and dimo_active
     * stays false.
     */
    public BeanSetting(int id, String name, String desc){
        this.id = id;
        this.name = name;
        this.desc = desc;
    }

    public String getApiKeyDimo() {
        return apiKeyDimo;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPinCodeDimo() {
        return pinCodeDimo;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean isActiveDimo() { return dimo_active; }

    public void setApiKeyDimo(String apiKeyDimo) {
        this.apiKeyDimo = apiKeyDimo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Unboxes the argument into a primitive, so passing null throws NullPointerException.
     */
    public void setDimo_active(Boolean dimo_active) {
        this.dimo_active = dimo_active;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinCodeDimo(String pinCodeDimo) {
        this.pinCodeDimo = pinCodeDimo;
    }
}
