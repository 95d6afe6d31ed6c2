/*
 * Subclass of SplitFinishOrderActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class SplitFinishOrderActivityTablet extends com.quarerio.pos.newpos.activity.SplitFinishOrderActivity {
}
