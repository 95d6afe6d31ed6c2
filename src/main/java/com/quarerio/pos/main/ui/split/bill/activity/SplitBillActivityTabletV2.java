package com.quarerio.pos.main.ui.split.bill.activity;

/**
 * Activity tablet untuk layar Split Bill.
 */
public class SplitBillActivityTabletV2 extends SplitBillActivityV2
{
}
