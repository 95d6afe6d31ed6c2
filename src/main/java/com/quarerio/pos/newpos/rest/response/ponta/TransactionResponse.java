/*
 * Models the reply of the trxrequest endpoint, which both PontaApiInterface.transaction and
 * postTransaction return: a message plus a Data bound to capitalised JSON keys. Data gives the
 * service's error code and message, a reference number, transaction type, gross and net amounts,
 * points and bonus, and the pool balances.
 */
package com.quarerio.pos.newpos.rest.response.ponta;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class TransactionResponse {

    @NonNull public final String message;
    @NonNull public final Data data;

    public TransactionResponse(@NonNull String message, @NonNull Data data) {
        this.message = message;
        this.data = data;
    }

    public static final class Data {
        @SerializedName("ErrorCode") @NonNull public final String errorCode;
        @SerializedName("ErrorMessage") @NonNull public final String errorMessage;
        @SerializedName("Name") @NonNull public final String name;
        /**
         * Each long here is read with Gson's long parsing, so a JSON value such as 12.5, or one
         * outside the long range, fails the parse instead of being rounded.
         */
        @SerializedName("ReferenceNo") public final long referenceNo;
        /**
         * Only the key string TxxType has to match the JSON; the field name can change freely.
         */
        @SerializedName("TxxType") @NonNull public final String txxType;
        @SerializedName("GrossAmount") public final long grossAmount;
        @SerializedName("NettAmount") public final long nettAmount;
        @SerializedName("Point") public final long point;
        @SerializedName("Bonus") public final long bonus;
        @SerializedName("TotalPoolUnits") public final long totalPoolUnits;
        @SerializedName("RedeemablePoolUnits") public final long redeemablePoolUnits;
        /**
         * Named eebPoolUnits and eebDate here but eEBPoolUnits and eEBDate in
         * BalanceInquiryResponse; both bind to the same EEB keys.
         */
        @SerializedName("EEBPoolUnits") public final long eebPoolUnits;
        @SerializedName("EEBDate") public final long eebDate;

        public Data(@NonNull String errorCode,
                    @NonNull String errorMessage,
                    @NonNull String name,
                    long referenceNo,
                    @NonNull String txxType,
                    long grossAmount,
                    long nettAmount,
                    long point,
                    long bonus,
                    long totalPoolUnits,
                    long redeemablePoolUnits,
                    long eebPoolUnits,
                    long eebDate) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.name = name;
            this.referenceNo = referenceNo;
            this.txxType = txxType;
            this.grossAmount = grossAmount;
            this.nettAmount = nettAmount;
            this.point = point;
            this.bonus = bonus;
            this.totalPoolUnits = totalPoolUnits;
            this.redeemablePoolUnits = redeemablePoolUnits;
            this.eebPoolUnits = eebPoolUnits;
            this.eebDate = eebDate;
        }
    }
}
