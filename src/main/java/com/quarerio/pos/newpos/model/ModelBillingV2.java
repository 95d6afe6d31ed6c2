/*
 * Gson-mapped billing record: @SerializedName binds snake_case JSON keys to camelCase fields, and
 * Lombok generates the accessors.
 */
package com.quarerio.pos.newpos.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ModelBillingV2 {
    @SerializedName("subscription_type")
    private String subscriptionType;

    /**
     * Keys absent from the JSON leave ints at 0 and strings null.
     */
    @SerializedName("free_max_daily_transactions")
    private int freeMaxDailyTransactions;

    /**
     * Dates stay as raw strings; nothing in this class parses them.
     */
    @SerializedName("paid_block_date")
    private String paidBlockDate;

    @SerializedName("trial_end_date")
    private String trialEndDate;

    @SerializedName("paid_notification_date")
    private String paidNotificationDate;

    @SerializedName("lockdown_date")
    private String lockdownDate;

    /**
     * The key paid_churn_date maps to churnDate, without the paid prefix.
     */
    @SerializedName("paid_churn_date")
    private String churnDate;

    @SerializedName("free_today_done_transactions")
    private int freeTodayDoneTransactions;

    /**
     * The key free_max_monthly_transactions maps to maxMonthlyTransactions, without the free
     * prefix.
     */
    @SerializedName("free_max_monthly_transactions")
    private int maxMonthlyTransactions;

    @SerializedName("free_monthly_done_transactions")
    private int freeMonthlyDoneTransactions;

    @SerializedName("upgrade_link")
    private String upgradeLink;

    @SerializedName("transaction_history_period")
    private int transactionHistoryPeriod;

    /**
     * Without an annotation, Gson reads this from the JSON key tier.
     */
    private String tier;

    @SerializedName("last_transaction_device_timestamp")
    private String lastTransactionDeviceTimestamp;

    /**
     * A nested object, read into ModelNewConfigUser rather than a boolean.
     */
    @SerializedName("is_new_config")
    private ModelNewConfigUser isNewConfig;
}
