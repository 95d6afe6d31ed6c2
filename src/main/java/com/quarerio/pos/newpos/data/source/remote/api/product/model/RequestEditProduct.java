/*
 * Body for the edit-product call, serialized by Gson under the keys name, category, price and img.
 * Lombok @Data supplies the setters that ProductAPI calls. Price is a long, so no fractional
 * amount can be sent.
 */
package com.quarerio.pos.newpos.data.source.remote.api.product.model;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestEditProduct {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("price")
    private long price;

    @Expose
    @SerializedName("img")
    private String img;

    public RequestEditProduct() {
    }

    public RequestEditProduct(String name, String category, long price, String img) {
        this.name = name;
        this.category = category;
        this.price = price;
        this.img = img;
    }
}
