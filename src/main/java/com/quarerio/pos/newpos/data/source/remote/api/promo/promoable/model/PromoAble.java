package com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model;

import lombok.Data;

import x5.c_2;

@Data
public class PromoAble {

    /**
     * mId and mPrinted carry no c_2 key, unlike every other field here.
     */
    private long mId;
    @c_2("id")
    private String promoUuid;
    @c_2("code")
    private String code;
    @c_2("prefix_code")
    private String prefixCode;
    @c_2("name")
    private String name;
    @c_2("description")
    private String description;
    @c_2("deactivated")
    private boolean deactivated;
    @c_2("active")
    private boolean active;
    @c_2("printable")
    private boolean printable;
    private boolean mPrinted;

}
