/*
 * Models the balance-inquiry reply as immutable objects: a top-level message and a nested Data
 * whose fields bind to capitalised JSON keys through @SerializedName. The service's status sits in
 * Data's ErrorCode and ErrorMessage, alongside the point pools, name, greeting and card.
 */
package com.quarerio.pos.newpos.rest.response.ponta;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class BalanceInquiryResponse {

    @NonNull public final String message;
    @NonNull public final Data data;

    public BalanceInquiryResponse(@NonNull String message, @NonNull Data data) {
        this.message = message;
        this.data = data;
    }

    public static final class Data {
        @SerializedName("ErrorCode") @NonNull public final String errorCode;
        @SerializedName("ErrorMessage") @NonNull public final String errorMessage;
        @SerializedName("Name") @NonNull public final String name;
        @SerializedName("TotalPoolUnits") public final long totalPoolUnits;
        @SerializedName("RedeemablePoolUnits") public final long redeemablePoolUnits;
        /**
         * EEBDate stays a raw long, and nothing here turns it into a date.
         */
        @SerializedName("EEBPoolUnits") public final long eEBPoolUnits;
        @SerializedName("EEBDate") public final long eEBDate;
        @SerializedName("BirthdayGreeting") @NonNull public final String birthdayGreeting;
        @SerializedName("AccountCard") @NonNull public final String accountCard;

        public Data(@NonNull String errorCode,
                    @NonNull String errorMessage,
                    @NonNull String name,
                    long totalPoolUnits,
                    long redeemablePoolUnits,
                    long eEBPoolUnits,
                    long eEBDate,
                    @NonNull String birthdayGreeting,
                    @NonNull String accountCard) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.name = name;
            this.totalPoolUnits = totalPoolUnits;
            this.redeemablePoolUnits = redeemablePoolUnits;
            this.eEBPoolUnits = eEBPoolUnits;
            this.eEBDate = eEBDate;
            this.birthdayGreeting = birthdayGreeting;
            this.accountCard = accountCard;
        }
    }
}
