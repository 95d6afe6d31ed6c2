/*
 * Subclass of TableListActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class TableListActivityTablet extends com.quarerio.pos.newpos.activity.TableListActivity {
}
