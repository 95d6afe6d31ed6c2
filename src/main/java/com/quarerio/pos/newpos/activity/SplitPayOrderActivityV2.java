/*
 * Chooses the finish-order screen after a split-bill payment and forwards a successful finish
 * result to this screen's caller. It is like the first split pay screen, but it also sets the
 * global `inSplitBillMode` flag on each call. The flag is cleared for the last part and set for
 * every other part. The device variant is chosen from `is_phone` rather than `is_tablet`, so the
 * tablet class is used whenever `is_phone` is false.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.quarerio.pos.R;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.facade.tablet.FinishOrderActivityTablet;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.activity.tablet.SplitFinishOrderActivityTablet;

public class SplitPayOrderActivityV2 extends PayOrderActivityV2 {

    @Override
    public Class getFinishOrderActivityClass() {
        // A missing "isLast" extra counts as false, which selects the split path and turns split
        // mode on.
        if (getIntent().getBooleanExtra("isLast", false)) {
            // Both globals are written before the class is returned, so they already hold the new
            // values by the time the finish screen is started.
            HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
            HelperSetting.inSplitBillMode = false;
            if (getResources().getBoolean(R.bool.is_phone)) {
                return FinishOrderActivity.class;
            } else {
                return FinishOrderActivityTablet.class;
            }
        } else {
            HelperSetting.inSplitBillMode = true;
            if (getResources().getBoolean(R.bool.is_phone)) {
                return SplitFinishOrderActivity.class;
            } else {
                return SplitFinishOrderActivityTablet.class;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded and the screen closed only on OK for REQ_FINISH_ORDER; other
        // results stay with the superclass handling.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_FINISH_ORDER) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.split_pay_order, menu);
        return true;
    }
}
