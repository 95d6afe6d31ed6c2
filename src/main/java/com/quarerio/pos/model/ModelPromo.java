/*
 * Promotion record, filled by Gson, with getters and setters generated by Lombok; fields marked
 * with SerializedName take their JSON key from the annotation. Three accessors are written by hand
 * to turn missing values into defaults.
 */
package com.quarerio.pos.model;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

@Getter
@Setter
public class ModelPromo {

    private String id;

    private String uuid;

    private String title;

    @SerializedName("promo_type")
    private String type;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    private int discount;

    @SerializedName("discount_type")
    private String discountType;

    @SerializedName("min_purchase")
    private int minPurchase;

    @SerializedName("buy_at")
    private String buyAt;

    @SerializedName("get_qty")
    private double getQty;

    @SerializedName("multiple")
    private boolean isMultiple;

    @SerializedName("day_list")
    private String dayList;

    private String purchaseType;
    private String category_uuid;
    private String product_uuid;

    private int freeProductId;

    @SerializedName("is_active")
    private boolean active;

    private int getFree;

    private String productId;

    @SerializedName("min_qty")
    private String minQty;


    /**
     * Lombok does not generate a getter whose name already exists, so this one is used. It turns
     * the min_qty string into an int and returns 0 for null or for text that is not a number, such
     * as "abc".
     */
    public int getMinQty() {
        try {
            return minQty != null ? Integer.parseInt(minQty) : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null or empty end_time becomes "24:00", just as getStartTime turns a missing start into
     * "00:00", so callers always get a time string.
     */
    public String getEndTime() {
        return endTime != null && endTime.length() > 0 ? endTime : "24:00";
    }

    public String getStartTime() {
        return startTime != null && startTime.length() > 0 ? startTime : "00:00";
    }

    /**
     * Written by hand, but it does the same as the setter Lombok would generate.
     */
    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
