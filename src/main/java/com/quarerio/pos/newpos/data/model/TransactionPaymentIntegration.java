package com.quarerio.pos.newpos.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The integration data stored with an online-paid order: the server transaction id and its
 * integrated payments.
 */
public class TransactionPaymentIntegration implements Serializable {
    private String id;
    private ArrayList<PaymentIntegration> payments;

    public String getId() {
        return id;
    }

    public ArrayList<PaymentIntegration> getPayments() {
        return payments;
    }
}
