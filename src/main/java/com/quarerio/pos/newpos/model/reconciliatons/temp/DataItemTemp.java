package com.quarerio.pos.newpos.model.reconciliatons.temp;

import lombok.Data;

/**
 * One payment line of the cash recap form while it is being filled: title, type (cash, card,
 * custom, integrations), method, the amount as typed, and the uuid of its company payment method.
 */
@Data
public class DataItemTemp {
    private String uuid;
    private String title;
    private String type;
    private String method;
    private String amount;
}
