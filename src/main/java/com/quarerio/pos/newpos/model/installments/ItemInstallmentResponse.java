/*
 * Wraps a single id string; Lombok @Data generates its accessors.
 */
package com.quarerio.pos.newpos.model.installments;

import lombok.Data;

@Data
public class ItemInstallmentResponse {
    private String id;
}
