/*
 * Subclass of NewOrderListActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class NewOrderListActivityTablet extends com.quarerio.pos.newpos.activity.NewOrderListActivity {
}
