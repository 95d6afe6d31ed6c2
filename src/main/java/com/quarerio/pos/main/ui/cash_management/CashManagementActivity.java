/*
 * Hosts the cash management screens and connects them to shared services. It listens on EventBus
 * for as long as it exists, so the list fragment's ShowToolbarEvent can show or hide the tablet
 * menu item. A tap on that item posts an UploadDataEvent. On every resume it points the
 * PrintingStar singleton back at itself. When started with a "recon_id" extra it shows the
 * finished-reconciliation popup and acts as its PrintingReconciliation callback, which forwards
 * printing to the shared view model.
 */
package com.quarerio.pos.main.ui.cash_management;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XActivityCashManagementBinding;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.main.ui.BaseActivityViewModel;
import com.quarerio.pos.main.ui.cash_management.util.CashManagementDialogUtil;
import com.quarerio.pos.main.ui.cash_management.util.PrintingReconciliation;
import com.quarerio.pos.main.util.eventbus.ShowToolbarEvent;
import com.quarerio.pos.main.util.eventbus.UploadDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CashManagementActivity extends BaseActivityViewModel<XActivityCashManagementBinding, CashManagementViewModel> implements PrintingReconciliation {

    private static final String TAG = "CashManagementActivity";
    /**
     * Holds the id read from the "recon_id" extra and stays 0 when the activity was opened without
     * one.
     */
    public int reconId;
    /**
     * Only assigned on tablets, where the menu is inflated.
     */
    private MenuItem itemTambah;

    public void initPrinterStar() {
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
    }

    public boolean isFromCreateRekapKasPage() {
        // Shows the popup and returns true only when the extra is present, handing this activity
        // to the popup as the print callback.
        if (getIntent().hasExtra("recon_id")) {
            reconId = getIntent().getIntExtra("recon_id", 0);
            CashManagementDialogUtil.displayFinishedReconciliationPopUp(this, reconId, this);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar(getViewDataBinding().header.toolbar);

        // Registered here and unregistered in onDestroy, so showToolbar receives events while the
        // activity exists.
        EventBus.getDefault().register(this);

        isFromCreateRekapKasPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            getMenuInflater().inflate(R.menu.rekap, menu);
            itemTambah = menu.findItem(R.id.action_rekap);

            // A tap on the custom action view does not select the item by itself.
            // performIdentifierAction sends it down the normal selection path into
            // onOptionsItemSelected.
            itemTambah.getActionView().setOnClickListener(v -> {
                menu.performIdentifierAction(itemTambah.getItemId(), 0);
            });
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_rekap) {
            EventBus.getDefault().post(new UploadDataEvent(true));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getResources().getText(R.string.title_activity_cash_management));
        // Repeated on each resume so the printer singleton uses this activity again after another
        // screen has set it.
        initPrinterStar();

    }

    @Override
    public CashManagementViewModel getViewModel() {
        // The provider returns the same stored instance on every call for this activity, and the
        // fragment gets that same instance.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CashManagementViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_cash_management;
    }

    @Override
    public void onPrintReconciliation(int reconciliationId) {
        getViewModel().onPrintReconciliation(reconciliationId);
    }

    @Subscribe
    public void showToolbar(ShowToolbarEvent showToolbarEvent) {
        itemTambah.setVisible(showToolbarEvent.isShown);
    }
}
