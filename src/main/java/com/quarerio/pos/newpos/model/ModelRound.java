/*
 * Pairs an amount with a round value; chain accessors make each setter return this.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ModelRound {

    private long amount;
    private double round;
}
