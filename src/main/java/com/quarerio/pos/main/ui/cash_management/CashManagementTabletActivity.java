/*
 * Reuses CashManagementActivity unchanged under a separate activity class.
 */
package com.quarerio.pos.main.ui.cash_management;

public class CashManagementTabletActivity extends CashManagementActivity {

}
