/*
 * Request body holding a single integer state; Lombok generates its getter and setter.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transaction.model;

import lombok.Data;

@Data
public class RequestTransactionConfirmation {
    private int state;
}
