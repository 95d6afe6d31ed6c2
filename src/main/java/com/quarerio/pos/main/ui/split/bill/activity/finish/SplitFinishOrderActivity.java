package com.quarerio.pos.main.ui.split.bill.activity.finish;

import android.content.Intent;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;

/**
 * Activity untuk layar yang tampil setelah
 * transaksi split bill berhasil dilakukan.
 */
public class SplitFinishOrderActivity extends FinishOrderActivity
{
    private Transaction transaction;

    /**
     * Kembali ke layar sebelumnya dengan memberikan order id
     * dari pesanan terakhir yang disimpan sebagai result.
     */
    @Override
    public void goToMainActivity()
    {
        HelperLog.d("[SplitFinishOrderActivity] goToMainActivity");

        //Update transaction data.
        transaction = DataRepository.getInstance(getBaseContext()).getTransactionRepository().getTransaction(false);
        // The flag is set on the object the repository returns. This method does not save it.
        transaction.isSplitBillCreated = true;

        Intent intentData = new Intent();
        DaoOrderV2 daoOrder = new DaoOrderV2(SplitFinishOrderActivity.this);
        // The result carries the id of the last inserted order row, so the split order must be the
        // latest insert when this runs.
        intentData.putExtra("order_id", daoOrder.getLastInsertedId());
        setResult(RESULT_OK, intentData);
        finish();
    }
}
