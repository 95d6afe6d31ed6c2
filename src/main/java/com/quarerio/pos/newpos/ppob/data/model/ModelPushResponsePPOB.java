/*
 * Carries a Serializable push response whose snake_case JSON keys Gson maps onto fields, plus
 * converters between numeric status codes and text.
 */
package com.quarerio.pos.newpos.ppob.data.model;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelPushResponsePPOB implements Serializable {
    @SerializedName("transaction_uuid")
    private String transactionUuid;

    @SerializedName("transaction_item_id")
    private String transactionItemId;

    @SerializedName("receipt_code")
    private String receiptCode;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    @SerializedName("diva_trxid")
    private String divaTrxid;

    /**
     * Maps 1 to "Success" and -1 to "Gagal"; any other code, such as 0, falls through to
     * "Pending".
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
     * Matching is case-sensitive: "success" gives 1, "fail" gives -1, anything else 0; a null
     * status throws NullPointerException.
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
