/*
 * Holds no fields or methods; it has only an empty constructor.
 */
package com.quarerio.pos.main.ui.transaction;

class TransactionUtils {

    public TransactionUtils() {}
}
