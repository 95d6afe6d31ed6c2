/*
 * Serializable holder for a single payment identifier.
 */
package com.quarerio.pos.newpos.data.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaymentIntegration implements Serializable {
    public String id;
}
