/*
 * Subclass of ManageProductActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class ManageProductActivityTablet extends com.quarerio.pos.newpos.activity.ManageProductActivity {
}
