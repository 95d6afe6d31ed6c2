/*
 * Holds one promo's fields, which Gson fills from the server's snake_case keys through
 * @SerializedName, while Lombok's @Data supplies accessors, equals and hashCode. Dates, times and
 * the day list stay as raw strings here and are not parsed.
 */
package com.quarerio.waiterlibs.model.promo;

import com.google.gson.annotations.SerializedName;
import com.quarerio.waiterlibs.model.BaseModelResponse;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * A promo as the server sends it to the waiter device and as the promo table stores it.
 */
@Data
public class ModelPromo implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("promo_type")
    private String mPromoType;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("start_date")
    private String mStartDate;
    @SerializedName("end_date")
    private String mEndDate;
    @SerializedName("start_time")
    private String mStartTime;
    @SerializedName("end_time")
    private String mEndTime;
    @SerializedName("day_list")
    private String mDayList;
    @SerializedName("discount")
    private double mDiscount;
    @SerializedName("discount_type")
    private String mDiscountType;
    @SerializedName("min_purchase")
    private double mMinPurchase;
    @SerializedName("min_qty")
    private int mMinQty;
    @SerializedName("get_qty")
    private int mGetQty;
    @SerializedName("multiple")
    private boolean mMultiple;
    @SerializedName("is_active")
    private boolean mIsActive;
    /**
     * The details come wrapped in a BaseModelResponse rather than as a bare list, so Gson needs
     * that wrapper type to read them.
     */
    @SerializedName("promo_details")
    private BaseModelResponse<ArrayList<PromoDetail>> promoDetails;
}
