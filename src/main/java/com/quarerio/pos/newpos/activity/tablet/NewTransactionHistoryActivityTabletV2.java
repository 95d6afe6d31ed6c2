/*
 * Subclass of NewTransactionHistoryActivityV2 that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.NewTransactionHistoryActivityV2;

public class NewTransactionHistoryActivityTabletV2 extends NewTransactionHistoryActivityV2 {
}
