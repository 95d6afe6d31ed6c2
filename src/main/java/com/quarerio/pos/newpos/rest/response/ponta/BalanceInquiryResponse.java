package com.quarerio.pos.newpos.rest.response.ponta;

import androidx.annotation.NonNull;

import x5.c_2;

/**
 * Immutable reply to getBalanceInquiry. The message and the nested data are final and set once in
 * the constructor.
 */
public final class BalanceInquiryResponse {

    /**
     * NonNull here only marks intent for tools. Nothing in this class checks for null at runtime.
     */
    @NonNull public final String message;
    @NonNull public final Data data;

    public BalanceInquiryResponse(@NonNull String message, @NonNull Data data) {
        this.message = message;
        this.data = data;
    }

    /**
     * Holds the balance fields for one account. The error code and error message travel in the
     * same object as the balances.
     */
    public static final class Data {
        @c_2("ErrorCode") @NonNull public final String errorCode;
        @c_2("ErrorMessage") @NonNull public final String errorMessage;
        @c_2("Name") @NonNull public final String name;
        @c_2("TotalPoolUnits") public final long totalPoolUnits;
        @c_2("RedeemablePoolUnits") public final long redeemablePoolUnits;
        @c_2("EEBPoolUnits") public final long eEBPoolUnits;
        /**
         * The EEB date is held as a long, not a date object. This class does no conversion.
         */
        @c_2("EEBDate") public final long eEBDate;
        @c_2("BirthdayGreeting") @NonNull public final String birthdayGreeting;
        @c_2("AccountCard") @NonNull public final String accountCard;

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
