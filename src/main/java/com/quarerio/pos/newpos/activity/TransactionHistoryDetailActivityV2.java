/*
 * Lays out its screen in code: a toolbar above a container that takes the remaining height, with
 * the detail fragment hosted in that container. The fragment receives its order id only on a fresh
 * start. After recreation the restored fragment is looked up instead, and either way this activity
 * is set as its void callback.
 */
package com.quarerio.pos.newpos.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackTransactionVoid;
import com.quarerio.pos.newpos.fragment.FragmentTransactionDetailV2;

/**
 * Phone screen with the detail of one transaction of the history (extra "order_id"): a toolbar
 * over FragmentTransactionDetailV2. A void done there is reported back as RESULT_OK so the history reloads.
 */
public class TransactionHistoryDetailActivityV2 extends BaseSimpleActivity implements CallbackTransactionVoid {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment manager put the restored fragment back into this
        // container after recreation.
        container.setId(R.id.fragment_frame);
        // Height 0 with weight 1 makes the container fill whatever space the toolbar leaves.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        FragmentTransactionDetailV2 fragment = (savedInstanceState == null) ? new FragmentTransactionDetailV2()
                : (FragmentTransactionDetailV2) getSupportFragmentManager().findFragmentById(container.getId());
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // A missing extra passes -1 as the order id.
            arguments.putInt("order_id", getIntent().getIntExtra("order_id", -1));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
        if (fragment != null) {
            // Set on every creation, because a recreated activity is a new object that the
            // fragment must report to.
            fragment.setCallbackVoid(this);
        }
    }

    @Override
    public void onVoid(int orderId) {
        setResult(RESULT_OK);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
