package com.quarerio.pos.main.ui.split.bill.activity.payorder;

/**
 * Activity tablet untuk layar Pay Order.
 */
public class PayOrderActivityTabletV2 extends PayOrderActivityV2
{
}
