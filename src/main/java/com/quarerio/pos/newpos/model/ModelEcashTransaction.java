/*
 * Holds one billed amount as a long; Lombok @Data generates its accessors.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

@Data
public class ModelEcashTransaction {

    private long billedAmount;
}
