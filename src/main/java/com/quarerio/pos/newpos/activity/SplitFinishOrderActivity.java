/*
 * Ends a split-order checkout by returning to the calling screen instead of opening the main
 * screen. The id of the last inserted order goes back under "order_id" with RESULT_OK.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Intent;

import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;

public class SplitFinishOrderActivity extends FinishOrderActivity {
    @Override
    public void goToMainActivity() {
        HelperLog.d("[SplitFinishOrderActivity] goToMainActivity");
        
        Intent intent = new Intent();
        // V2 users read the id from DaoOrderV2, and all other users read it from ControllerOrder.
        if (HelperSetting.isV2User(this)){
            DaoOrderV2 controllerOrder = new DaoOrderV2(this);
            intent.putExtra("order_id", controllerOrder.getLastInsertedId());
        }else {
            ControllerOrder controllerOrder = new ControllerOrder(this);
            intent.putExtra("order_id", controllerOrder.getLastInsertedId());
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
