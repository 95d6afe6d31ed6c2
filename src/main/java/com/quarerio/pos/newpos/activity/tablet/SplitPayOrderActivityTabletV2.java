/*
 * Subclass of SplitPayOrderActivityV2 that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.SplitPayOrderActivityV2;

public class SplitPayOrderActivityTabletV2 extends SplitPayOrderActivityV2 {
}
