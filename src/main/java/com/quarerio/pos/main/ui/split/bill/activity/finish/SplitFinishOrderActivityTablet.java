package com.quarerio.pos.main.ui.split.bill.activity.finish;

/**
 * Activity untuk layar yang tampil setelah
 * transaksi split bill berhasil dilakukan pada device tablet.
 */
public class SplitFinishOrderActivityTablet extends SplitFinishOrderActivity
{
}
