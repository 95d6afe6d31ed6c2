/*
 * Maps a nested JSON payload through Gson: the top object carries an id, a receipt code and one
 * items object, whose response nests a data object of result fields. @SerializedName binds
 * snake_case keys to these camelCase fields; unannotated fields bind by their own names.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelTransactionsPpob {

    private String id;
    @SerializedName("receipt_code")
    private String receiptCode;
    /**
     * Declared as a single object, so a JSON array under items will not parse into it.
     */
    private ItemsBean items;

    @Data
    public static class ItemsBean {

        private long id;
        @SerializedName("diva_transaction_id")
        private String divaTransactionId;
        @SerializedName("wallet_transaction_id")
        private String walletTransactionId;
        private String phone;

        @SerializedName("diva_transaction_status")
        private String divaTransactionStatus;

        @SerializedName("serial_number")
        private String serialNumber;

        /**
         * Left null when the key is absent, so check it before reading its data.
         */
        @SerializedName("ppob_response")
        private PpobResponse ppobResponse;


    }

    @Data
    public static class DataPpob {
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

        /**
         * Held as strings, so any arithmetic on amount or balance needs explicit parsing.
         */
        @SerializedName("wms_amount")
        private String wmsAmount;

        @SerializedName("wms_balance")
        private String wmsBalance;
    }

    @Data
    public static class PpobResponse {

        private String id;
        private String status;
        private String desc;

       /**
        * Bound to the JSON key data.
        */
       private DataPpob data;
    }
}
