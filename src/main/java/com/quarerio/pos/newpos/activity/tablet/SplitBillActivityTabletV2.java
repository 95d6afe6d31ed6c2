/*
 * Subclass of SplitBillActivityV2 that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.SplitBillActivityV2;

public class SplitBillActivityTabletV2 extends SplitBillActivityV2 {
}
