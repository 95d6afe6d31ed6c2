/*
 * Subclass of CustomerListActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class CustomerListActivityTablet extends com.quarerio.pos.newpos.activity.CustomerListActivity {
}
