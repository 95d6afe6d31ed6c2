/*
 * Subclass of SplitBillActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class SplitBillActivityTablet extends com.quarerio.pos.newpos.activity.SplitBillActivity {
}
