/*
 * Maps a nested JSON error body through Gson: the errors object holds ppob_exception, whose data
 * object carries result, message, transaction IDs, product, user and amount fields, all kept as
 * strings. Lombok @Data generates the accessors.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ModelTransactionsPpobError {
    /**
     * Gson leaves this null when the JSON has no errors key, so check each nesting level before
     * reaching data.
     */
    private Errors errors;

    @Data
    public  static class Errors{

        @SerializedName("ppob_exception")
        private PpobException ppobException;

    }

    @Data
    public static class PpobException{
        private DataPpob data;
    }

    @Data
    public static class DataPpob{
        @SerializedName("diva_result")
        private String divaResult;

        @SerializedName("diva_msg")
        private String divaMsg;

        @SerializedName("diva_trxid")
        private String divaTrxid;

        @SerializedName("diva_partner_trxid")
        private String divaPartnerTrxid;

        @SerializedName("diva_product_id")
        private String divaProductId;

        @SerializedName("user_identifier")
        private String userIdentifier;

        @SerializedName("user_mid")
        private String userMid;

        @SerializedName("wms_amount")
        private String wmsAmount;

        @SerializedName("wms_balance")
        private String wmsBalance;
    }
}
