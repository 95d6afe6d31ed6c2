package com.quarerio.pos.newpos.data.model;

import lombok.Data;

/**
 * One row of the reconciliation form: a payment type with the amount typed for it and its tips.
 */
@Data
public class ReconciliationFormItem {

    private String uuid;

    private String title;

    private String method;

    private String type;

    private String amount;

    private String tips;
}
