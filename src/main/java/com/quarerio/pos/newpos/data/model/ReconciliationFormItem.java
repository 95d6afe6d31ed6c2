package com.quarerio.pos.newpos.data.model;

import lombok.Data;

/**
 * One payment line of the reconciliation form dialog: title, type, method, uuid of the company
 * payment method, the amount entered and the tips shown beside it.
 */
@Data
public class ReconciliationFormItem {
    private String uuid;
    private String title;
    private String type;
    private String method;
    private String amount;
    private String tips;
}
