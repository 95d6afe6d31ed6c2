/*
 * Billing state that Jackson fills from snake_case JSON keys: the subscription type, two
 * free-order counters and three timestamps parsed from strings. Unknown keys are ignored. A
 * missing int key leaves its counter at 0, and a missing date stays null. The accessors only copy
 * values; nothing here compares dates or counts.
 */
package com.quarerio.pos.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelBilling {

    /**
     * Compare getSubscriptionType against these strings. The paid constant's wire value is
     * premium, so comparing with the word paid would not match.
     */
    public class SubscriptionType {

        public static final String FREE = "free";

        public static final String PAID = "premium";
        public static final String TRIAL = "trial";
    }

    @JsonProperty(value = "subscription_type")
    private String subscriptionType;

    @JsonProperty(value = "free_daily_orders")
    private int freeDailyOrders;

    /**
     * The field name is plural, but the JSON key is the singular free_current_order; keep the key
     * unchanged when renaming the field.
     */
    @JsonProperty(value = "free_current_order")
    private int freeCurrentOrders;

    public int getFreeCurrentOrders() {
        return freeCurrentOrders;
    }

    public int getFreeDailyOrders() {
        return freeDailyOrders;
    }

    public Date getPaidLoginBlockDate() {
        return paidLoginBlockDate;
    }

    public Date getPaidNotificationDate() {
        return paidNotificationDate;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public Date getTrialEndDate() {
        return trialEndDate;
    }

    public void setFreeCurrentOrders(int freeCurrentOrders) {
        this.freeCurrentOrders = freeCurrentOrders;
    }

    public void setFreeDailyOrders(int freeDailyOrders) {
        this.freeDailyOrders = freeDailyOrders;
    }

    public void setPaidLoginBlockDate(Date paidLoginBlockDate) {
        this.paidLoginBlockDate = paidLoginBlockDate;
    }

    public void setPaidNotificationDate(Date paidNotificationDate) {
        this.paidNotificationDate = paidNotificationDate;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public void setTrialEndDate(Date trialEndDate) {
        this.trialEndDate = trialEndDate;
    }

    /**
     * The pattern's Z expects a numeric zone offset such as +0700. A string in another shape makes
     * Jackson's deserialization fail.
     */
    @JsonProperty(value = "trial_end_date")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
    private Date trialEndDate;

    @JsonProperty(value = "paid_login_block_date")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
    private Date paidLoginBlockDate;

    @JsonProperty(value = "paid_notification_date")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
    private Date paidNotificationDate;
}
