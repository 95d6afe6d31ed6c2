/*
 * Variant of TableSettingActivity that hides the fab view once the parent has built its layout;
 * back navigation is passed straight to the parent.
 */
package com.quarerio.pos.newpos.activity.tablet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.activity.TableSettingActivity;

public class TableSettingActivityTablet extends TableSettingActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, since the layout containing fab only exists after the parent
        // has set its content view.
        findViewById(R.id.fab).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
