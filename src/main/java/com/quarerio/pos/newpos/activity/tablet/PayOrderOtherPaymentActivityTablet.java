/*
 * Subclass of PayOrderOtherPaymentActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class PayOrderOtherPaymentActivityTablet extends com.quarerio.pos.newpos.activity.PayOrderOtherPaymentActivity {
}
