package com.quarerio.pos.newpos.ppob.data.model;

import java.io.Serializable;

import lombok.Data;

import x5.c_2;

@Data
public class ModelPushResponsePPOB implements Serializable {
    @c_2("transaction_uuid")
    private String transactionUuid;

    @c_2("transaction_item_id")
    private String transactionItemId;

    @c_2("receipt_code")
    private String receiptCode;

    @c_2("message")
    private String message;

    @c_2("status")
    private String status;

    @c_2("diva_trxid")
    private String divaTrxid;

    /**
     * Any code other than 1 or -1, including 0, yields "Pending".
     */
    public static String parseStatus(int status){
        switch (status){
            case 1:
                return "Success";
            case -1:
                return "Gagal";
        }
        return "Pending";
    }

    /**
     * Matching is case-sensitive and unknown text yields 0. A null status throws
     * NullPointerException from the string switch.
     */
    public static int parseStatus(String status){
        switch (status){
            case "success":
                return 1;
            case "fail":
                return -1;
        }
        return 0;
    }
}
