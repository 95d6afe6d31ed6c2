/*
 * Subclass of NewOrderListActivityV2 that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.NewOrderListActivityV2;

public class NewOrderListActivityTabletV2 extends NewOrderListActivityV2 {
}
