/*
 * Displays a saved order's detail by hosting SavedTransactionFragment with the "order_id" taken
 * from the launching intent. The overridden setContentView nests the requested layout inside
 * base_layout and colours the toolbar from the stored company theme. It then sets that toolbar as
 * the action bar, which enables the up arrow and the home handling that closes the screen. A
 * screen view is sent to the app's Analytics tracker on creation.
 */
package com.quarerio.pos.newpos.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.fragment.SavedTransactionFragment;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.callback.CallbackTransactionVoid;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

public class SavedOrderDetailActivity extends AppCompatActivity implements CallbackTransactionVoid {
    private RecyclerView rvItemList;
    private ControllerOrder controllerOrder;
    private int orderId;
    private LinearLayout llCustomerName;
    private TextView tvTotalPrice;
    private TextView tvVoided;
    private TextView tvCustomerName;
    private LinearLayout llVoid;
    private TextView tvVoid;
    private LinearLayout llPrint;
    private ControllerItem controllerItem;
    private SavedTransactionFragment savedTransactionFragment;
    private boolean isVoid = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the getSupportActionBar check below, because the override is what
        // installs the toolbar as the action bar.
        setContentView(R.layout.activity_transaction_history_detail);
        // The launching intent must carry extras; getInt yields 0 if "order_id" is absent.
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

        controllerOrder = new ControllerOrder(this);
        controllerItem = new ControllerItem(this);
        savedTransactionFragment = new SavedTransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", orderId);
        savedTransactionFragment.setArguments(bundle);
        // replace rather than add, so the frame holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, savedTransactionFragment).commit();
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and acts like the back key; other items
     * go to super.
     */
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
        // The throwaway LinearLayout only supplies layout params for inflation; with attachToRoot
        // false the result is not attached to it.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup content_wrapper = layout.findViewById(R.id.content_wrapper);
        // The requested layout goes inside content_wrapper, so every screen shares the toolbar
        // from base_layout.
        LayoutInflater.from(this).inflate(layoutResID, content_wrapper, true);
        this.getWindow().setContentView(layout);
        ModelCompany mc = new ControllerCompany(this).getCompany();
        //customize toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The theme color is stored without '#', so "FF5722" becomes "#FF5722". A
        // IllegalArgumentException leaves the default toolbar and status bar colors.
        if (mc != null && !TextUtils.isEmpty(mc.getThemeColor())) {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + mc.getThemeColor()));
                setStatusBarColor("#" + mc.getThemeColor());
            } catch (IllegalArgumentException nfe) {
                nfe.printStackTrace();
            }
        }
        // Title and setSupportActionBar run whether or not the theme colour applied.
        toolbar.setTitle(R.string.detil_transaksi_tersimpan);
        setSupportActionBar(toolbar);
    }

    /**
     * Expects a full colour string such as "#FF5722"; Color.parseColor throws
     * IllegalArgumentException otherwise, which the caller above catches.
     */
    public void setStatusBarColor(String hexColorCode) {
        Window window = this.getWindow();

        // This flag is what lets setStatusBarColor draw the colour behind the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor(hexColorCode));
    }

    /**
     * Records only that a void happened; the orderId argument is not stored.
     */
    @Override
    public void onVoid(int orderId) {
        this.isVoid = true;
    }
}
