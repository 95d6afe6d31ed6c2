/*
 * Activity built on BaseSimpleActivity that only shows the activity_detail_installment layout
 * after the base onCreate has run.
 */
package com.quarerio.pos.newpos.activity.tablet;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.activity.BaseSimpleActivity;

public class DetailInstallmentTabletActivity extends BaseSimpleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_installment);
    }
}
