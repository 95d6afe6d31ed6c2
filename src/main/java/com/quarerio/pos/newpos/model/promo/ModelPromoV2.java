/*
 * Holds one promotion as a Serializable data object whose annotated fields are bound to snake_case
 * JSON keys through Gson's @SerializedName, while Lombok's @Data supplies accessors, equals,
 * hashCode and toString. Customer types and promo details arrive wrapped in BaseModelResponse
 * lists.
 */
package com.quarerio.pos.newpos.model.promo;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelPromoV2 implements Serializable {

    @SerializedName("day_list")
    private String mDayList;

    @SerializedName("discount")
    private double mDiscount;

    @SerializedName("discount_type")
    private String mDiscountType;

    @SerializedName("end_date")
    private String mEndDate;

    @SerializedName("end_time")
    private String mEndTime;

    @SerializedName("quota")
    private PromoQuota PromoQuota;

    @SerializedName("get_qty")
    private int mGetQty;

    @SerializedName("id")
    private String mId;

    @SerializedName("is_active")
    private boolean mIsActive;

    @SerializedName("min_purchase")
    private double mMinPurchase;

    @SerializedName("min_qty")
    private double mMinQty;

    @SerializedName("multiple")
    private boolean mMultiple;

    @SerializedName("promo_type")
    private String mPromoType;

    @SerializedName("start_date")
    private String mStartDate;

    @SerializedName("start_time")
    private String mStartTime;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("applied_to_customer_types")
    private boolean isAppliedToCustomerType;

    @SerializedName("customer_types")
    private BaseModelResponse<ArrayList<PromoCustomerTypeData>> promoCustomerType;

    @SerializedName("promo_details")
    private BaseModelResponse<ArrayList<PromoDetail>> promoDetails;

    @SerializedName("total_bundle_amount")
    private double mTotalBundleAmount;

    private boolean use;

    private float qtyProduct;

    private float priceProduct;

    private float basePriceProduct;

    private double qtyPromoToApply;

    private double qtyPromoApplied;

    private double qtyFreeProduct;

    private double priceFreeProduct;

    private String productBuyId;

    public ModelPromoV2 setMTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }
}
