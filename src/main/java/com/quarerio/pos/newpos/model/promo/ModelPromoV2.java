package com.quarerio.pos.newpos.model.promo;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

/**
 * Nested field types such as PromoQuota, PromoDetail and BaseModelResponse must also be
 * Serializable, or Java serialization of this object fails.
 */
@Data
public class ModelPromoV2 implements Serializable {

    @c_2("day_list")
    private String mDayList;

    @c_2("discount")
    private double mDiscount;

    @c_2("discount_type")
    private String mDiscountType;

    @c_2("end_date")
    private String mEndDate;

    @c_2("end_time")
    private String mEndTime;

    @c_2("quota")
    private PromoQuota PromoQuota;

    @c_2("get_qty")
    private int mGetQty;

    @c_2("id")
    private String mId;

    @c_2("is_active")
    private boolean mIsActive;

    @c_2("min_purchase")
    private double mMinPurchase;

    @c_2("min_qty")
    private double mMinQty;

    @c_2("multiple")
    private boolean mMultiple;

    @c_2("promo_type")
    private String mPromoType;

    @c_2("start_date")
    private String mStartDate;

    @c_2("start_time")
    private String mStartTime;

    @c_2("title")
    private String mTitle;

    /**
     * Because the field name starts with "is", Lombok names the accessors
     * isAppliedToCustomerType() and setAppliedToCustomerType().
     */
    @c_2("applied_to_customer_types")
    private boolean isAppliedToCustomerType;

    @c_2("customer_types")
    private BaseModelResponse<ArrayList<PromoCustomerTypeData>> promoCustomerType;

    @c_2("promo_details")
    private BaseModelResponse<ArrayList<PromoDetail>> promoDetails;

    @c_2("total_bundle_amount")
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

    /**
     * This setter is written by hand so it returns this and calls can be chained. Because it
     * exists, Lombok does not generate its own setMTitle.
     */
    public ModelPromoV2 setMTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }
}
