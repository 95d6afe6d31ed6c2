package com.quarerio.pos.newpos.rest.response.ponta;

import androidx.annotation.NonNull;

import x5.c_2;

/**
 * Immutable reply shared by transaction and postTransaction, since both post to trxrequest.
 */
public final class TransactionResponse {

    @NonNull public final String message;
    @NonNull public final Data data;

    public TransactionResponse(@NonNull String message, @NonNull Data data) {
        this.message = message;
        this.data = data;
    }

    /**
     * Carries the error code and message beside the amounts and point totals of one transaction.
     */
    public static final class Data {
        @c_2("ErrorCode") @NonNull public final String errorCode;
        @c_2("ErrorMessage") @NonNull public final String errorMessage;
        @c_2("Name") @NonNull public final String name;
        /**
         * The reference number is numeric, so a reference written as 00123 is held as 123.
         */
        @c_2("ReferenceNo") public final long referenceNo;
        @c_2("TxxType") @NonNull public final String txxType;
        /**
         * Gross and nett amounts are stored separately. Nothing here derives one from the other.
         */
        @c_2("GrossAmount") public final long grossAmount;
        @c_2("NettAmount") public final long nettAmount;
        @c_2("Point") public final long point;
        @c_2("Bonus") public final long bonus;
        @c_2("TotalPoolUnits") public final long totalPoolUnits;
        @c_2("RedeemablePoolUnits") public final long redeemablePoolUnits;
        /**
         * Named eebPoolUnits here but eEBPoolUnits in BalanceInquiryResponse.Data. Both carry the
         * EEBPoolUnits tag.
         */
        @c_2("EEBPoolUnits") public final long eebPoolUnits;
        @c_2("EEBDate") public final long eebDate;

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
