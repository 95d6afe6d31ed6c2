/*
 * Variant of TableSettingV2Activity that hides the fab view after creation. On non-phone devices,
 * back runs the inherited uploadTable instead of leaving. Every resume sets the inherited
 * isIntentToPayOrder flag.
 */
package com.quarerio.pos.newpos.activity.tablet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.activity.TableSettingV2Activity;

public class TableSettingActivityTabletV2 extends TableSettingV2Activity {

    @Override
    public void onBackPressed() {
        // Only phones get the normal back behavior; elsewhere back calls uploadTable and does not
        // call super.
        if (getResources().getBoolean(R.bool.is_phone)) {
            super.onBackPressed();
        } else {
            uploadTable();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.fab).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after the parent's onResume, so the parent's own resume logic runs before the flag
        // becomes true.
        isIntentToPayOrder = true;
    }
}
