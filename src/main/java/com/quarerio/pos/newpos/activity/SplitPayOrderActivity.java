/*
 * Chooses which finish-order screen follows payment in a split-bill flow, and passes a successful
 * finish result back to whoever opened this screen. The boolean "isLast" intent extra decides the
 * path. When it is true, the shared current order id is pointed back at the split parent and the
 * ordinary finish screen is used. Otherwise the split-specific finish screen is used. Each path
 * picks a tablet or phone class from the `is_tablet` resource flag.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.quarerio.pos.R;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.facade.PayOrderActivity;
import com.quarerio.pos.facade.tablet.FinishOrderActivityTablet;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.activity.tablet.SplitFinishOrderActivityTablet;

public class SplitPayOrderActivity extends PayOrderActivity {
    /**
     * Refreshed from the intent on every call to getFinishOrderActivityClass and read only there.
     */
    private boolean isLast;

    @Override
    public Class getFinishOrderActivityClass() {
        // A missing extra counts as false, so without "isLast" the split finish screen is chosen.
        isLast = getIntent().getBooleanExtra("isLast", false);
        if (isLast) {
            // This global is changed only on the last-part path; the other path leaves
            // currentOrderId as it is.
            HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
            if (getResources().getBoolean(R.bool.is_tablet)) {
                return FinishOrderActivityTablet.class;
            } else {
                return FinishOrderActivity.class;
            }
        } else {
            if (getResources().getBoolean(R.bool.is_tablet)) {
                return SplitFinishOrderActivityTablet.class;
            } else {
                return SplitFinishOrderActivity.class;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQ_FINISH_ORDER closes this screen and forwards the finish
        // screen's data. Cancels and other request codes leave it open once the superclass has
        // handled them.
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
