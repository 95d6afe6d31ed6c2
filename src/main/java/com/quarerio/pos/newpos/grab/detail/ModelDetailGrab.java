/*
 * Holds the detail of one online order as a plain data object: its ids, status, item lines, notes,
 * aliases and courier contact.
 */
package com.quarerio.pos.newpos.grab.detail;

import com.quarerio.pos.newpos.model.ModelItemV2;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class ModelDetailGrab {
    private int id;



    private String receiptCode;
    private String orderOnlineNumber;

    private int integrationId;
    private int orderIntegrationType;
    private String orderServerId;
    private int status;
    private String statusString;
    private List<ModelItemV2> itemV2s;

    private String notes;

    private String orderAlias;
    private String[] orderAliases;

    private String deliveryMethod;
    private String courierName;
    private String courierPhone;

}
