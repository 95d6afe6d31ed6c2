/*
 * Subclass of CashManagementActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

public class CashManagementActivityTablet extends com.quarerio.pos.newpos.activity.CashManagementActivity {
}
