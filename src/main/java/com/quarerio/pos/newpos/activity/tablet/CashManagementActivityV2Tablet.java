/*
 * Subclass of CashManagementActivityV2 that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.CashManagementActivityV2;

public class CashManagementActivityV2Tablet extends CashManagementActivityV2 {
}
