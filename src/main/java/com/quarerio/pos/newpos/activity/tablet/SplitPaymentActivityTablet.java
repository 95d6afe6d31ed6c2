/*
 * Subclass of SplitPaymentActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class SplitPaymentActivityTablet extends com.quarerio.pos.newpos.activity.SplitPaymentActivity {
}
