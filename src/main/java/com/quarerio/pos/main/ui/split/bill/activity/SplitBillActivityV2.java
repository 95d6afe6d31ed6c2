/*
 * Split-bill screen of the transaction flow. The layout is built in code: a toolbar over a frame
 * that hosts SplitBillFragment, which receives this activity's extras as its arguments. The
 * toolbar's up arrow acts as back.
 */
package com.quarerio.pos.main.ui.split.bill.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.BaseActivity;
import com.quarerio.pos.main.ui.split.bill.SplitBillFragment;

/**
 * Split-bill screen of the transaction flow: a toolbar over SplitBillFragment, which gets this
 * activity's extras (cart items, sales type, ...) as its arguments and drives the screen.
 */
public class SplitBillActivityV2 extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Vertical layout: the toolbar takes its own height. The container has height 0 and weight
        // 1, so it fills the rest of the screen.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The frame gets the fragment_frame id so that replaceFragment can target it.
        container.setId(R.id.fragment_frame);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on first creation. After recreation, the FragmentManager
        // restores it, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            SplitBillFragment fragment = new SplitBillFragment();
            fragment.setArguments(getIntent().getExtras());
            replaceFragment(R.id.fragment_frame, fragment);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through back handling, so both leave the screen the same way.
        onBackPressed();
        return true;
    }
}
