/*
 * V2 counterpart of the saved-order detail screen. It extends BaseActivityCancelVoucher and hosts
 * SavedTransactionFragmentV2, passing it the "order_id" from the launching intent. The overridden
 * setContentView nests the layout inside base_layout and sets the toolbar as the action bar with a
 * fixed title, without applying a theme colour. The action bar's up arrow closes the screen
 * through onBackPressed, and a screen view is reported to the app's Analytics tracker.
 */
package com.quarerio.pos.newpos.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.newpos.callback.CallbackTransactionVoid;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.fragment.SavedTransactionFragmentV2;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

public class SavedOrderDetailActivityV2 extends BaseActivityCancelVoucher implements CallbackTransactionVoid {
    private RecyclerView rvItemList;
    private DaoOrderV2 controllerOrder;
    private int orderId;
    private LinearLayout llCustomerName;
    private TextView tvTotalPrice;
    private TextView tvVoided;
    private TextView tvCustomerName;
    private LinearLayout llVoid;
    private TextView tvVoid;
    private LinearLayout llPrint;
    private ControllerItemV2 controllerItem;
    private SavedTransactionFragmentV2 savedTransactionFragment;
    private boolean isVoid = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the getSupportActionBar check, since the override installs the toolbar as
        // the action bar.
        setContentView(R.layout.activity_transaction_history_detail);
        // Requires intent extras; a missing "order_id" reads as 0.
        orderId = getIntent().getExtras().getInt("order_id");
        /*
            Google Analytics
         */
        Tracker t = ((QuarerioApplication) getApplication())
                .getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Transaction History Detail");
        t.send(new ScreenViewBuilder().build());

        //activate back button on action bar
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        controllerOrder = new DaoOrderV2(this);
        controllerItem = new ControllerItemV2(this);
        savedTransactionFragment = new SavedTransactionFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", orderId);
        savedTransactionFragment.setArguments(bundle);
        // replace keeps a single detail fragment in fragment_frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, savedTransactionFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Respond when back button on action bar is clicked
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The LinearLayout only provides layout params; the inflated base layout is not attached
        // to it.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup content_wrapper = layout.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, content_wrapper, true);
        this.getWindow().setContentView(layout);
       DaoCompanyV2 mc = new DaoCompanyV2(this);
       mc.getCompany();
        //customize toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is fixed and the toolbar keeps its layout colours, because no theme colour is
        // applied in this version.
        toolbar.setTitle(R.string.detil_transaksi_tersimpan);
        setSupportActionBar(toolbar);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, and nothing here
     * catches it, so callers must pass a form like "#RRGGBB".
     */
    public void setStatusBarColor(String hexColorCode) {
        Window window = this.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor(hexColorCode));
    }

    /**
     * Sets the flag on any void callback; the orderId argument is ignored.
     */
    @Override
    public void onVoid(int orderId) {
        this.isVoid = true;
    }
}
