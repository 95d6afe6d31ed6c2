/*
 * Models the member-validation reply: a message plus a Data carrying ErrorCode, ErrorMessage and
 * the AccountCard string, each bound by @SerializedName. There are no setters, so instances do not
 * change once built.
 */
package com.quarerio.pos.newpos.rest.response.ponta;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class ValidateMemberResponse {
    @NonNull public final String message;
    @NonNull public final Data data;

    public ValidateMemberResponse(@NonNull String message, @NonNull Data data) {
        this.message = message;
        this.data = data;
    }

    public static final class Data {
        @SerializedName("ErrorCode") @NonNull public final String errorCode;
        @SerializedName("ErrorMessage") @NonNull public final String errorMessage;
        /**
         * AccountCard is the same key that BalanceInquiryResponse.Data reads into accountCard.
         */
        @SerializedName("AccountCard") @NonNull public final String accountCard;

        public Data(@NonNull String errorCode, @NonNull String errorMessage, @NonNull String accountCard) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.accountCard = accountCard;
        }
    }
}
