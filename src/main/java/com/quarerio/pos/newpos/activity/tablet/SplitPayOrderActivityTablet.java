/*
 * Subclass of SplitPayOrderActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class SplitPayOrderActivityTablet extends com.quarerio.pos.newpos.activity.SplitPayOrderActivity {
}
