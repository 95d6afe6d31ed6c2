package com.quarerio.pos.main.ui.split.bill.activity.payorder;

/**
 * Activity tablet split bill untuk layar Pay Order.
 */
public class SplitPayOrderActivityTabletV2 extends SplitPayOrderActivityV2
{
}
