/*
 * Shows the grid of tables for the current transaction and lets the user select one, then move it
 * to a free table or split or merge it. It also routes to payment screens when the view model
 * fires events. onCreate obtains the activity-scoped TransactionViewModel. onViewCreated then
 * builds the grid in initView before subscribing in initObserver, which needs both the adapter and
 * that view model in place. The table list from TableViewModel reaches the adapter after tables
 * with a serverId are dropped, and the transaction's own table drives the adapter's current-table
 * style. While the fragment is resumed, a local REFRESH_TABLE broadcast refetches tables, and
 * moves or split results send BLAST_REFRESH_TABLE_TO_CLIENT.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentTransactionTableBinding;
import com.quarerio.pos.facade.SettingsActivity;
import com.quarerio.pos.facade.tablet.SettingsActivityTablet;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.newpos.activity.TableListActivityV2;
import com.quarerio.pos.newpos.activity.splitTable.phone.SplitMergeTableActivity_;
import com.quarerio.pos.newpos.activity.splitTable.tablet.SplitMergeTableTabletActivity_;
import com.quarerio.pos.newpos.dialog.DialogSelectTable_;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import app.util.OnSafeClickListener;

public class TableFragment extends BaseFragmentViewModel<XFragmentTransactionTableBinding, TableViewModel>
        implements TableCallback {

    private static final String TAG = TableFragment.class.getSimpleName();

    /**
     * Created in initView. Every observer in initObserver dereferences it, so it must exist before
     * they run.
     */
    private TableAdapter tableAdapter;
    /**
     * Created once in onCreate and reused. It is registered in onResume and unregistered in
     * onPause.
     */
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * Scoped to the hosting activity, so it shares transaction state with other screens of that
     * activity. It is assigned in onCreate, before initView and initObserver use it.
     */
    private TransactionViewModel transactionViewModel;

    @NonNull
    public static Fragment newInstance() {
        return new TableFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBarUpEnable(true);
        setupActionBarTitle("Pilih Meja");
        setHasOptionsMenu(true);
        // The order matters: initObserver's callbacks call tableAdapter, which is null until
        // initView has run.
        initView();
        initObserver();
    }

    private void initObserver() {
        getViewModel().getTable().observe(getViewLifecycleOwner(), tables -> {
            // hanya meja tanpa serverId yang ditampilkan
            ArrayList<ModelTableV2> filteredTables = new ArrayList<>();
            // The adapter is given only the filtered list, so grid positions index that list. For
            // example, raw tables [A no serverId, B with serverId, C no serverId] give grid [A,
            // C], and position 1 is C.
            for (ModelTableV2 table : tables) {
                if (table.getServerId() == null) {
                    filteredTables.add(table);
                }
            }
            tableAdapter.setItems(filteredTables);
            tableAdapter.notifyDataSetChanged();
            // When the loaded list holds no table, the info dialog offers to open table settings.
            if (tables.isEmpty()) showDialogTableInfo();
        });
        getViewModel().getSelectedTablePosition().observe(getViewLifecycleOwner(), selectedPosition -> {
            // A null position leaves the current highlight unchanged.
            if (selectedPosition == null) return;
            tableAdapter.setSelectedPosition(selectedPosition);
        });
        getViewModel().getMoveTableButtonClickAble().observe(getViewLifecycleOwner(), isClickAble -> {
            // Only an explicit false changes the background, to the grey drawable. True or null
            // leaves it as it is.
            if (isClickAble != null && !isClickAble) {
                getViewDataBinding().llPindahMeja.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.rounded_grey_3dp));
            }
        });
        getViewModel().backToHomeEvent.observe(getViewLifecycleOwner(), event -> {
            // Sets "reapply_promo" to true in the saved state of the back stack entry below this
            // screen before popping back to it.
            SavedStateHandle savedState = NavHostFragment.findNavController(this).getPreviousBackStackEntry().getSavedStateHandle();
            if (savedState != null) {
                savedState.set("reapply_promo", true);
            }
            navigateUp(TableFragment.this);
        });
        getViewModel().backToSplitPaymentEvent.observe(getViewLifecycleOwner(),
                event -> navigateToDestination(TableFragment.this, R.id.action_transaction_table_to_split_payment));
        getViewModel().goToPaymentEvent.observe(getViewLifecycleOwner(),
                event -> navigateToDestination(TableFragment.this, R.id.action_transaction_table_to_graph_payment));
        // Uses the same destination as goToPaymentEvent, but passes one boolean argument set to
        // true.
        getViewModel().goToPaymentOnProgressEvent.observe(getViewLifecycleOwner(), event -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_integrations_and_from_saved_transaction_on_progress", true);
            navigateToDestination(TableFragment.this, R.id.action_transaction_table_to_graph_payment, bundle);
        });
        getViewModel().goToPaymentFinishEvent.observe(getViewLifecycleOwner(),
                event -> navigateToDestination(TableFragment.this, R.id.action_saved_transaction_to_payment_finish));
        transactionViewModel.getModelTable().observe(getViewLifecycleOwner(), table -> {
            // -1 is used when the transaction has no table, and the adapter compares it with each
            // row id, so no row takes the current-table style.
            if (table == null) {
                tableAdapter.setTableRowIdInCurrentTransaction(-1);
            } else {
                tableAdapter.setTableRowIdInCurrentTransaction(table.getRowId());
            }
        });
    }

    private void initView() {
        // false selects transaction mode, so each row's look depends on its order and on the
        // current transaction's table.
        tableAdapter = new TableAdapter(false);
        int spanCount;
        // Six columns on tablets and three on phones. Only the phone branch also calls
        // isHomeOptionMenu(false).
        if (getResources().getBoolean(R.bool.is_tablet)) {
            spanCount = 6;
        } else {
            spanCount = 3;
            transactionViewModel.isHomeOptionMenu(false);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        getViewDataBinding().rvTable.setLayoutManager(gridLayoutManager);
        getViewDataBinding().rvTable.setNestedScrollingEnabled(false);
        getViewDataBinding().rvTable.setFocusable(false);
        getViewDataBinding().rvTable.setAdapter(tableAdapter);
        getViewDataBinding().llPindahMeja.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // The button silently does nothing until tables are loaded and a row is selected,
                // where a position of null or -1 means no selection.
                if (getViewModel().getTable().getValue() == null ||
                        getViewModel().getTable().getValue().size() == 0)
                    return;
                if (getViewModel().getSelectedTablePosition().getValue() == null ||
                        getViewModel().getSelectedTablePosition().getValue() == -1)
                    return;
                List<ModelTableV2> unselectedTables = new ArrayList<>();

                // This is the raw list, including tables with a serverId. The selected index is
                // resolved against getShownTables instead.
                List<ModelTableV2> currentTables = getViewModel().getTable().getValue();

                // the selected position refers to the grid, which shows only tables without serverId
                int currentTableRowId = getViewModel().getShownTables().get(getViewModel().getSelectedTablePosition().getValue())
                        .getRowId();

                // Comes from TableViewModel, not transactionViewModel. It is null when the current
                // transaction has no table, which widens the filter below.
                ModelTableV2 modelTableInCurrentTransaction = getViewModel().getModelTable().getValue();

                // && binds tighter than ||, so a free table qualifies when the transaction has no
                // table, or when the table both differs from the current one and has no serverId.
                // Example with current rowId 4, all orderId 0: table 4 is out, table 7 without
                // serverId is in, and table 9 with a serverId is out. With no current table, all
                // three are in.
                for (ModelTableV2 table : currentTables) {
                    // hanya meja tanpa pesanan (orderId < 1)
                    if (table.getOrderId() < 1) {
                        // semua meja jika transaksi kini tanpa meja, selain itu meja lain tanpa serverId
                        if (modelTableInCurrentTransaction == null
                                || modelTableInCurrentTransaction.getRowId() != table.getRowId()
                                && table.getServerId() == null
                        ) {
                            unselectedTables.add(table);
                        }
                    }
                }

                // The lambda captures unselectedTables as computed at this click, so the
                // destination is checked against that snapshot and not against a later refresh.
                DialogSelectTable_
                        .builder()
                        .currentTable(currentTableRowId)
                        .build()
                        .setCallback((currentTable, destinationTable, currentTableMode) -> {
                            // A MOVE goes through two checks: no free table at all shows one
                            // message, and a destination outside the list shows another. Only a
                            // listed destination is moved.
                            switch (currentTableMode) {
                                case MOVE:
                                    if (unselectedTables.size() == 0) {
                                        new AlertDialog.Builder(getBaseActivity())
                                                .setTitle("Info")
                                                .setMessage("Tidak ada meja kosong")
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.ok, null)
                                                .show();
                                    } else if (!isDestinationAvailable(unselectedTables, destinationTable)) {
                                        new AlertDialog.Builder(getBaseActivity())
                                                .setTitle("Info")
                                                .setMessage("Tidak dapat pindah ke meja yang tidak kosong")
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.ok, null)
                                                .show();
                                    } else {
                                        // Other parts of the app that listen for the local blast
                                        // broadcast are told after the move is requested, so they
                                        // can refetch.
                                        getViewModel().moveTable(currentTable, destinationTable);
                                        blastNewTable();
                                    }
                                    break;
                                case SPLIT_MERGE:
                                    // The split or merge itself happens in a separate activity.
                                    // Its outcome returns through onActivityResult.
                                    splitMerge(currentTable, destinationTable);
                                    break;
                            }
                        })
                        .show(getChildFragmentManager(), null);
            }
        });
        // A tap only reports the position. The highlight comes back through the
        // getSelectedTablePosition observer rather than being set here.
        ItemClickSupport.addTo(getViewDataBinding().rvTable).setOnItemClickListener((recyclerView, position, v) ->
                getViewModel().onTablePositionSelected(position));
    }

    /**
     * Linear scan by row id that stops at the first match. It returns false for an empty list.
     */
    private boolean isDestinationAvailable(List<ModelTableV2> unselectedTables, int destinationTableRowId) {
        boolean isTableAvailable = false;
        for (ModelTableV2 unselectedTable : unselectedTables) {
            if (unselectedTable.getRowId() == destinationTableRowId) {
                isTableAvailable = true;
                break;
            }
        }
        return isTableAvailable;
    }

    /**
     * Listens only for the REFRESH_TABLE action, and only for broadcasts sent through
     * LocalBroadcastManager.
     */
    private void registerReceiver() {
        setupReceiverIfNeeded();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_TABLE");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(localBroadcastReceiver, intentFilter);
    }

    private void setupReceiverIfNeeded() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }
    }

    /**
     * Only tablets get the dialog. It is posted 1000 ms later on a Handler, and it is skipped if
     * the fragment is no longer added by then.
     */
    private void showDialogTableInfo() {
        if (isTab()) {
            DialogFragment dialogFragment = TableDialogInfo.newInstance(this);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (isAdded()) {
                    dialogFragment.show(getChildFragmentManager(), "dialog");
                }
            }, 1000);
        }
    }

    /**
     * Builds the tablet intent first and replaces it only when the is_phone resource is true, so
     * the choice follows is_phone rather than is_tablet.
     */
    private void splitMerge(int sourceTable, int destinationTable) {
        Intent intent = SplitMergeTableTabletActivity_.intent(getBaseActivity()).currentTable(sourceTable).destinationTable(destinationTable).get();
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        if (isPhone) {
            intent = SplitMergeTableActivity_.intent(getBaseActivity()).currentTable(sourceTable).destinationTable(destinationTable).get();
        }
        startActivityForResult(intent, TableListActivityV2.SPLIT_MERGE);
    }

    /**
     * setupReceiverIfNeeded guarantees a non-null receiver is passed to LocalBroadcastManager.
     */
    private void unregisterReceiver() {
        setupReceiverIfNeeded();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(localBroadcastReceiver);
    }

    /**
     * A local broadcast reaches only receivers registered with LocalBroadcastManager in this app
     * process.
     */
    public void blastNewTable() {
        Intent tableIntent = new Intent("BLAST_REFRESH_TABLE_TO_CLIENT");
        LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(tableIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a split-merge result with RESULT_OK and non-null data. Missing extras come
        // through as -1 and are passed to splitTable unchanged.
        if (requestCode == TableListActivityV2.SPLIT_MERGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int sourceTableRowId = data.getIntExtra("SOURCE_ID", -1);
                    int destinationTableRowId = data.getIntExtra("DESTINATION_ID", -1);
                    getViewModel().splitTable(sourceTableRowId, destinationTableRowId);
                    blastNewTable();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is the owner, so every fragment of that activity asking the same way gets
        // the same TransactionViewModel.
        transactionViewModel = new ViewModelProvider(
                getBaseActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(TransactionViewModel.class);
        setupReceiverIfNeeded();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.x_menu_table, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItemTambah = menu.findItem(R.id.action_setting);

        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves.
        // performIdentifierAction routes the click there.
        if (menuItemTambah.getActionView() != null) {
            menuItemTambah.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    menu.performIdentifierAction(menuItemTambah.getItemId(), 0);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The settings item opens the table setting destination and consumes the event. Other
        // items go to the superclass.
        if (itemId == R.id.action_setting) {
            navigateToDestination(TableFragment.this, R.id.action_transaction_table_to_transaction_table_setting);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registerReceiver in onResume, so refresh broadcasts are handled only while
        // the fragment is resumed.
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
        registerReceiver();
    }

    @Override
    public void settingTable() {
        Intent intent;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(requireActivity(), SettingsActivityTablet.class);
        } else {
            intent = new Intent(requireActivity(), SettingsActivity.class);
        }

        intent.putExtra("fromTable", true);
        navigateUp(TableFragment.this);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_transaction_table;
    }

    @Override
    public TableViewModel getViewModel() {
        // ViewModelProvider returns the instance cached for this fragment, so every call shares
        // one TableViewModel despite building a new provider each time.
        return new ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())
        ).get(TableViewModel.class);
    }

    /**
     * Any REFRESH_TABLE broadcast triggers fetchTable. The new list reaches the grid through the
     * getTable observer.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {

        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            getViewModel().fetchTable();
        }
    }
}
