package com.quarerio.pos.model;

import lombok.Getter;
import lombok.Setter;

import x5.c_2;

@Getter
@Setter
public class ModelPromo {

    private String id;

    private String uuid;

    private String title;

    @c_2("promo_type")
    private String type;

    @c_2("start_date")
    private String startDate;

    @c_2("end_date")
    private String endDate;

    @c_2("start_time")
    private String startTime;

    @c_2("end_time")
    private String endTime;

    private int discount;

    @c_2("discount_type")
    private String discountType;

    @c_2("min_purchase")
    private int minPurchase;

    @c_2("buy_at")
    private String buyAt;

    @c_2("get_qty")
    private double getQty;

    @c_2("multiple")
    private boolean isMultiple;

    @c_2("day_list")
    private String dayList;

    private String purchaseType;
    private String category_uuid;
    private String product_uuid;

    private int freeProductId;

    @c_2("is_active")
    private boolean active;

    private int getFree;

    private String productId;

    @c_2("min_qty")
    private String minQty;


    /**
     * min_qty is held as a string. A null or non-numeric value gives 0, so callers never see the
     * exception.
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
     * A missing or empty end time falls back to "24:00". Together with the "00:00" start default,
     * this covers the whole day.
     */
    public String getEndTime() {
        return endTime != null && endTime.length() > 0 ? endTime : "24:00";
    }

    public String getStartTime() {
        return startTime != null && startTime.length() > 0 ? startTime : "00:00";
    }

    public void setDiscount(int discount) {
        this.discount = Math.round(discount);
    }
}
