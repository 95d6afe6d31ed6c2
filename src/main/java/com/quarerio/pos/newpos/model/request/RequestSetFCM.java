/*
 * Carries an FCM token and a device timestamp under snake_case keys, and chained setters let one
 * expression build it.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import com.google.gson.annotations.SerializedName;

@Data
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class RequestSetFCM {
    @SerializedName("fcm_token")
    private String fcmToken;
    /**
     * Kept as a string, so its format is whatever the caller supplies.
     */
    @SerializedName("device_timestamp")
    private String deviceTimestamp;
}
