/*
 * Lombok @Data bundles a LogEntry with outlet, device, username and message text; the public
 * canEqual restricts generated equality to ModelLogFcm.
 */
package com.quarerio.pos.newpos.model;

import model.LogEntry;

import lombok.Data;

@Data
public class ModelLogFcm {
    private LogEntry modelLog;
    private String outletName;
    private String deviceName;
    private String message;
    private String username;

    public boolean canEqual(Object o) {
        return o instanceof ModelLogFcm;
    }
}
