/*
 * Holds a single balance value, with accessors generated by Lombok.
 */
package com.quarerio.pos.newpos.ppob.data.model;

import lombok.Data;

@Data
public class ModelBalanceWallet {
    private double balance;
}
