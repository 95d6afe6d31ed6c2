package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import x5.c_2;

@Data
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class RequestSetFCM {
    @c_2("fcm_token")
    private String fcmToken;
    @c_2("device_timestamp")
    private String deviceTimestamp;
}
