package com.quarerio.pos.newpos.rest.response.ponta;

import androidx.annotation.NonNull;

import x5.c_2;

/**
 * Immutable reply to validateMember. The account card sits beside the error code and message.
 */
public final class ValidateMemberResponse {
    @NonNull public final String message;
    @NonNull public final Data data;

    public ValidateMemberResponse(@NonNull String message, @NonNull Data data) {
        this.message = message;
        this.data = data;
    }

    public static final class Data {
        @c_2("ErrorCode") @NonNull public final String errorCode;
        @c_2("ErrorMessage") @NonNull public final String errorMessage;
        @c_2("AccountCard") @NonNull public final String accountCard;

        public Data(@NonNull String errorCode, @NonNull String errorMessage, @NonNull String accountCard) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.accountCard = accountCard;
        }
    }
}
