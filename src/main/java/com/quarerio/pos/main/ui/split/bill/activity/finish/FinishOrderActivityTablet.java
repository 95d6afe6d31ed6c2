package com.quarerio.pos.main.ui.split.bill.activity.finish;

/**
 * Activity untuk layar yang tampil setelah
 * transaksi berhasil dilakukan pada device tablet.
 */
public class FinishOrderActivityTablet extends FinishOrderActivity
{
}
