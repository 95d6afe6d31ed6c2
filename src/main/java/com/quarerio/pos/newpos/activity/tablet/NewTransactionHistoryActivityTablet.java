/*
 * Subclass of NewTransactionHistoryActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class NewTransactionHistoryActivityTablet extends com.quarerio.pos.newpos.activity.NewTransactionHistoryActivity {
}
