package com.quarerio.pos.model;

import lombok.Data;

import x5.c_2;

@Data
public class ModelCashInOut {
    private int id;
    @c_2("cashier_id")
    private String operator;
    @c_2("device_timestamp")
    private long timestamp;
    private String type;
    private long amount;
    @c_2("title")
    private String notes;
    @c_2("reconciliation_id")
    private int reconcileId;
    @c_2("outlet_id")
    private String outletId;
    @c_2("device_id")
    private String deviceId;
    private boolean sendToServer;
}
