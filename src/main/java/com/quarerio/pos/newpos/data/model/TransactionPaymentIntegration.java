package com.quarerio.pos.newpos.data.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * An integrated-payment transaction as stored with its order: its id and its payments.
 */
@Data
public class TransactionPaymentIntegration implements Serializable {
    public String id;
    public List<PaymentIntegration> payments;
}
