/*
 * Runs a table-management screen: it shows areas and their tables from NewTableViewModel and lets
 * the user select, activate, fill, empty, move, split or merge a table, then routes on to
 * transaction and payment screens. Click listeners and the adapter and dialog callbacks push user
 * actions into the view model. Observers set up in initObserver turn the view model's LiveData
 * events back into bottom-bar changes, dialogs, grid updates and navigation. Each popup dialog is
 * kept in a field and created only while that field is null; onCancelPopUpFragment clears the
 * field by tag. A local broadcast receiver, registered in onResume and removed in onPause, reloads
 * the tables.
 */
package com.quarerio.pos.main.ui.transaction.newtable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentTransactionNewTableBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.area.AreaAdapter;
import com.quarerio.pos.main.ui.transaction.newtable.dialog.NewTablePopupAreaDialog;
import com.quarerio.pos.main.ui.transaction.newtable.dialog.NewTablePopupConfigurationTableDialog;
import com.quarerio.pos.main.ui.transaction.newtable.dialog.NewTablePopupDialogGeneral;
import com.quarerio.pos.main.ui.transaction.newtable.dialog.NewTablePopupEmptyTableDialog;
import com.quarerio.pos.main.ui.transaction.newtable.dialog.NewTablePopupInfoDialog;
import com.quarerio.pos.main.ui.transaction.newtable.dialog.NewTablePopupInputVisitor;
import com.quarerio.pos.main.ui.transaction.newtable.dialog.NewTablePopupMoveSplitTable;
import com.quarerio.pos.main.ui.transaction.newtable.dialog.NewTablePopupTimeUpDialog;
import com.quarerio.pos.newpos.activity.TableListActivityV2;
import com.quarerio.pos.newpos.activity.splitTable.phone.SplitMergeTableActivity_;
import com.quarerio.pos.newpos.activity.splitTable.tablet.SplitMergeTableTabletActivity_;
import com.quarerio.pos.newpos.callback.dialog.ChooseTableListener;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.model.ModelAreaV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.utils.ChooseTable;

import java.util.ArrayList;
import java.util.Objects;

import app.util.OnSafeClickListener;

import com.google.gson.Gson;

/**
 * Serves as the callback target for the area adapter, the table adapter, the popup dialogs and the
 * choose-table listener, so user actions from all of them end up in methods of this class.
 */
public class NewTableFragment extends BaseFragmentViewModel<XFragmentTransactionNewTableBinding, NewTableViewModel> implements AreaAdapter.AreaCallback, NewTableAdapter.NewTableCallback, NewTableCallback, ChooseTableListener {
    private static final String TAG = NewTableFragment.class.getSimpleName();

    private AreaAdapter areaAdapter;
    private DialogLoading dialogLoading;
    /**
     * Holds one field per popup kind. A non-null value blocks showing another popup of that kind
     * until onCancelPopUpFragment receives the matching TYPE tag and resets the field.
     */
    private DialogFragment dialogFragmentGeneral,
            dialogFragmentTimeUp,
            dialogFragmentMoveAndSplit,
            dialogFragmentSelectTable,
            dialogFragmentConfigTable,
            dialogFragmentEmptyTable,
            dialogFragmentAreaTable,
            dialogFragmentStatusTable;
    private LocalBroadcastReceiver localBroadcastReceiver;
    private TransactionViewModel transactionViewModel;
    /**
     * Holds the table last reported through onStoreTable. storeTable hands it to the view model
     * when an order is started on a table that has no order yet.
     */
    private ModelTableV2 modelTableV2;

    private NewTableAdapter newTableAdapter;

    /**
     * Holds the tags that identify which popup closed in onCancelPopUpFragment, plus the two
     * labels of the select button. The llSelectTable handler compares the button text with
     * STRING_SELECT_TABLE to decide what a tap means.
     */
    public interface TYPE {
        String AREA_TABLE = "are_table";
        String SELECT_TABLE = "select_table";
        String CONFIG_TABLE = "config_table";
        String MOVE_SPLIT_TABLE = "move_split_table";
        String GENERAL_DIALOG_TABLE = "general_dialog";
        String STATUS_TABLE = "status_table";
        String EMPTY_TABLE = "empty_table";
        String TIME_UP_TABLE = "time_up_table";
        String STRING_SELECT_TABLE = "PILIH MEJA";
        String STRING_ACTIVATED_TABLE = "AKTIFKAN MEJA";
    }

    /**
     * Sends a local broadcast with action BLAST_REFRESH_TABLE_TO_CLIENT. registerReceiver listens
     * only for REFRESH_TABLE, so this fragment's own receiver does not react to it.
     */
    public void blastNewTable() {
        Intent intentLocal = new Intent("BLAST_REFRESH_TABLE_TO_CLIENT");
        LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(intentLocal);
    }

    /**
     * While the fragment is resumed, any REFRESH_TABLE broadcast makes the view model reload table
     * management. The intent's extras are ignored.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {
        private LocalBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            getViewModel().checkUpdateTableManagement();
        }
    }

    /**
     * Skips the dismiss when no loading dialog was ever created or the host activity is finishing,
     * so nothing is dismissed on a window that is being torn down.
     */
    private void dismissLoading() {
        if (dialogLoading != null && !getActivity().isFinishing()) {
            dialogLoading.dismiss();
        }
    }

    /**
     * Wires the bottom-bar buttons and pull-to-refresh. Every button handler acts on the table
     * currently held in the view model's tableSelected.
     */
    private void initClickListener() {
        getViewDataBinding().llSelectTable.setOnClickListener(view -> {
            ModelTableV2 itemSave = getViewModel().tableSelected.get();
            // An active table (isStatus true) whose label reads STRING_SELECT_TABLE opens the
            // visitor-count dialog. Otherwise the label reads STRING_ACTIVATED_TABLE and the tap
            // activates the table through setConfig(item, true), or shows the connection error
            // when offline.
            if (itemSave.isStatus() && getViewDataBinding().textPilihMeja.getText().equals(TYPE.STRING_SELECT_TABLE)) {
                showDialogSelectTable();
            } else {
                if (getViewModel().isConnected()) getViewModel().setConfig(itemSave, true);
                else getViewModel().eventShowResponseError.call();
            }
        });

        getViewDataBinding().llSelectOrderPesanan.setOnClickListener(view -> {
            // A positive order id means there is an existing order to resume. Otherwise a
            // transaction is started with no order, and the table remembered from onStoreTable is
            // passed to the view model.
            if (getViewModel().tableSelected.get().getOrderId() > 0) {
                getViewModel().clickForResumeTransaction(getViewModel().tableSelected.get());
            } else {
                getViewModel().resumeTransaction(null);
                storeTable();
            }
        });

        getViewDataBinding().llCloseDialog.setOnClickListener(view -> {
            // The button's role depends on its label. If it matches the print-bill text, a
            // background JobPrint of type BILL is queued with the selected table's order id and
            // name. Any other label opens the empty-table confirmation.
            if (getViewDataBinding().tvEmptyTable.getText().equals("CETAK TAGIHAN")) {
                if (getViewModel().tableSelected != null) {
                    QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.BILL, getViewModel().tableSelected.get().getOrderId(), getViewModel().tableSelected.get().getName()));
                }
            } else {
                showDialogEmptyTable();
            }
        });

        getViewDataBinding().llSettingTable.setOnClickListener(view -> showDialogConfigurationTable());

        // The acknowledge button only reloads table management.
        getViewDataBinding().btnSayaMengerti.setOnClickListener(view -> getViewModel().checkUpdateTableManagement());

        getViewDataBinding().llPindahMeja.setOnClickListener(v -> {
            if (getViewModel().isConnected()) {


                // Order ids 0 and -1 both count as no order; any other id marks the table as
                // ordered. Split and merge are offered only for an ordered table with more than
                // one visitor. For example, order 12 with 3 visitors passes true, and order 12
                // with 1 visitor passes false.
                boolean isOrder = false;
                if (getViewModel().tableSelected.get().getOrderId() != 0) {
                    isOrder = getViewModel().tableSelected.get().getOrderId() != -1;
                }


                showDialogMoveAndSplitTable(isOrder && getViewModel().tableSelected.get().getVisitorCount() > 1, getViewModel());
            } else {
                getViewModel().eventShowResponseError.call();
            }
        });

        getViewDataBinding().llSelectTableMoveSplit.setOnClickListener(v -> {
            if (getViewModel().isConnected()) {

                // Acts only while a move or split choice is pending. tableSelectedCurrent holds
                // the source set in onClickSplitMoveTable, and tableSelected holds the destination
                // the user picked afterwards. MOVE sends both tables to the view model, source
                // first, as "move"; any other choice opens the split/merge activity with their row
                // ids.
                if (getViewModel().chooseTable.getValue() != null) {
                    int from = getViewModel().tableSelectedCurrent.get().getRowId();
                    int to = getViewModel().tableSelected.get().getRowId();
                    if (getViewModel().chooseTable.getValue() == ChooseTable.MOVE) {
                        ArrayList<ModelTableV2> modelTableV2List = new ArrayList<>();
                        modelTableV2List.add(getViewModel().tableSelectedCurrent.get());
                        modelTableV2List.add(getViewModel().tableSelected.get());
                        getViewModel().sendData(modelTableV2List,"move");
                    } else {
                        //split merge
                        splitMerge(from, to);
                    }
                }
            } else {
                getViewModel().eventShowResponseError.call();
            }
        });

        // A refresh clears the selection and the bottom bar before reloading, but only when an
        // area is selected. With no area it just stops the spinner, because there are no tables to
        // reload.
        getViewDataBinding().swipeTabLayoutTable.setOnRefreshListener(() -> {
            ModelAreaV2 selectedArea = getViewModel().areaSelected.get();
            if (selectedArea != null) {
                getViewModel().tableSelected.set(null);
                getViewModel().eventResetBottomNavigation.call();
                getViewModel().checkUpdateTableManagement();
            } else {
                getViewDataBinding().swipeTabLayoutTable.setRefreshing(false);
            }
        });
    }

    /**
     * All observers use the view lifecycle, so they stop when the view is destroyed. They rely on
     * areaAdapter and newTableAdapter, which initView has already created.
     */
    private void initObserver() {
        getViewModel().areas.observe(getViewLifecycleOwner(), modelAreaV2s -> {
            areaAdapter.setData(modelAreaV2s);
            // A new area list cancels any pending move/split choice. Every area flagged selected
            // has its tables mapped and becomes areaSelected, so if several are flagged, the last
            // one in the list wins.
            getViewModel().chooseTable.setValue(null);
            boolean areaSelected = false;
            for (ModelAreaV2 itemArea : modelAreaV2s) {
                if (itemArea.isSelected()) {
                    getViewModel().mappingTable(itemArea, false);
                    getViewModel().areaSelected.set(itemArea);
                    areaSelected = true;
                }
            }

            // Fewer than four areas are laid out as a grid with one column per area, so they share
            // the width; for example, 3 areas give 3 columns. Four or more areas scroll
            // horizontally. An empty list leaves the current layout manager in place.
            if (modelAreaV2s.size() < 4) {
                if (modelAreaV2s.size() != 0) {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), modelAreaV2s.size(), GridLayoutManager.VERTICAL, false);
                    getViewDataBinding().tabLayoutArea.setLayoutManager(mLayoutManager);
                    areaAdapter.setLayout(false, requireActivity());
                }
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                getViewDataBinding().tabLayoutArea.setLayoutManager(linearLayoutManager);
                areaAdapter.setLayout(true, requireActivity());
            }

            // When no area is flagged selected, the area dialog opens with no message and
            // instruction code 0.
            if (!areaSelected) {
                showDialogAreaTable(null, 0);
            }
        });


        // A new table list ends all three loading states and stops the pull-to-refresh spinner.
        // This is how a refresh started elsewhere finishes visually.
        getViewModel().tables.observe(getViewLifecycleOwner(), modelTableV2s -> {
            HelperLog.d("[NewTableFragment] [tables] = " + modelTableV2s.toString());
            newTableAdapter.setData(modelTableV2s);
            getViewModel().eventIsLoadingTableMap.postValue(false);
            getViewModel().eventIsLoadingTable.postValue(false);
            getViewModel().eventIsLoading.postValue(false);
            getViewDataBinding().swipeTabLayoutTable.setRefreshing(false);
        });


        getViewModel().eventShowSuccessMove.observe(getViewLifecycleOwner(), this::showMoveBar);
        // After a move, the bottom bar is refreshed first. The tables are then reloaded from the
        // view model for an ordered move, or the destination is updated locally for an unordered
        // move.
        getViewModel().eventMoveTableStatus.observe(getViewLifecycleOwner(), isMoveTableOrdered -> {
            getViewModel().eventShowButtonTransaction.call();
            if (isMoveTableOrdered) {
                moveTableWithOrdered();
            } else {
                moveTableNotOrdered();
            }
        });
        // Hides the content while loading. When the view model knows no areas, the empty view is
        // toggled; otherwise the table-management layout is toggled.
        getViewModel().eventIsLoading.observe(getViewLifecycleOwner(), isLoading -> {
            getViewDataBinding().progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            if (getViewModel().areaItems.size() == 0) {
                getViewDataBinding().llViewEmpty.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            } else {
                getViewDataBinding().rlViewTableManagement.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            }
        });
        // The grid is hidden at once when loading starts, but it reappears only 1000 ms after
        // loading ends.
        getViewModel().eventIsLoadingTableMap.observe(getViewLifecycleOwner(), isLoadingTableMap -> {
            if (isLoadingTableMap) {
                getViewDataBinding().progressBarTable.setVisibility(View.VISIBLE);
                getViewDataBinding().tabLayoutTable.setVisibility(View.GONE);
            } else {
                new Handler().postDelayed(() -> {
                    getViewDataBinding().progressBarTable.setVisibility(View.GONE);
                    getViewDataBinding().tabLayoutTable.setVisibility(View.VISIBLE);
                }, 1000);
            }
        });

        // Shows or hides the blocking loading dialog, then redraws the selected table and the
        // move/split source in the grid. Each table is passed as its own change payload, and its
        // position comes from indexOf in the view model's modelTableV2List.
        getViewModel().eventIsLoadingTable.observe(getViewLifecycleOwner(), isLoadingTable -> {
            ModelTableV2 item = getViewModel().tableSelected.get();
            ModelTableV2 itemCurrent = getViewModel().tableSelectedCurrent.get();
            if (isLoadingTable) {
                showLoading("Sedang Mengirim Data");
            } else dismissLoading();

            if (item != null) {
                String actionTransaction = getViewModel().typeAction.get();
                ArrayList<ModelTableV2> tables = getViewModel().modelTableV2List;

                HelperLog.d("[NewTableFragment][initObserver]" + " isLoadingTable item: " + item);
                HelperLog.d("[NewTableFragment][initObserver]" + " isLoadingTable itemCurrent: " + itemCurrent);

                if (actionTransaction != null) {
                    if (actionTransaction.equals("merge") || actionTransaction.equals("split") || actionTransaction.equals("move")) {
                        newTableAdapter.notifyItemChanged(tables.indexOf(item),item);
                        newTableAdapter.notifyItemChanged(tables.indexOf(itemCurrent),itemCurrent);

                        if (itemCurrent != null) {
                            newTableAdapter.notifyItemChanged(tables.indexOf(itemCurrent),itemCurrent);
                        }
                    } else {
                        newTableAdapter.notifyItemChanged(tables.indexOf(item),item);
                        newTableAdapter.notifyItemChanged(tables.indexOf(itemCurrent),itemCurrent);
                    }
                } else {
                    newTableAdapter.notifyItemChanged(tables.indexOf(item),item);
                    newTableAdapter.notifyItemChanged(tables.indexOf(itemCurrent),itemCurrent);
                }
            }
        });
        // Picks the ordered or unordered bottom bar from the selected table's order id.
        getViewModel().eventShowButtonTransaction.observe(getViewLifecycleOwner(), unused -> {
            HelperLog.d("eventShowButtonTransaction 1");
            showTransactionBottomNavigation(getViewModel().tableSelected.get().getOrderId() > 0);
        });
        // The split result replaces the table in the view model before the bottom bar is
        // refreshed, so the bar reflects the split table.
        getViewModel().eventSplitTableStatus.observe(getViewLifecycleOwner(), split -> {
            getViewModel().setTable(split, false);
            getViewModel().eventShowButtonTransaction.call();
        });
        // A non-null message reopens the area dialog with that text and instruction code 1. In
        // both cases the blocking loading dialog is cleared.
        getViewModel().eventCannotActivatedTable.observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                showDialogAreaTable(s, 1);
            }
            getViewModel().eventIsLoadingTable.postValue(false);
        });
        // When offline, the connection error is shown whatever the payload is. When online, the
        // payload message is shown, or a generic text if the payload is null.
        getViewModel().eventShowResponseError.observe(getViewLifecycleOwner(), errorMessage -> {
            if (!getViewModel().isConnected()) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.title_error_connection)
                        .setMessage(R.string.error_connection_feature)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
            } else {
                if (errorMessage != null) {
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.informasi_pelanggan)
                            .setMessage(errorMessage)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.informasi_pelanggan)
                            .setMessage("Something wrong!")
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                            .show();
                }
            }
        });

        // Performs the move on the same source/destination pair used by the move/split button. It
        // first clears nameStuckTable and marks the destination as stuck, then calls moveTable
        // with both row ids and both tables.
        getViewModel().eventMoveTable.observe(getViewLifecycleOwner(), unused -> {
            if (getViewModel().chooseTable.getValue() != null) {
                int from = getViewModel().tableSelectedCurrent.get().getRowId();
                int to = getViewModel().tableSelected.get().getRowId();
                HelperLog.d("[NewTableFragment] [action move split] from = " + from + ", to = " + to);
                getViewModel().nameStuckTable.postValue(null);
                getViewModel().tableSelected.get().setStuck(true);
                getViewModel().moveTable(from, to, getViewModel().tableSelectedCurrent.get(), getViewModel().tableSelected.get());
            }
        });

        // A true value (saved) opens the menu with bottom padding 104 so the bar does not cover
        // the grid; a locked table then gets the action bar and an unlocked one the select bar. A
        // false value (emptied) clears the transaction's table and restores padding 12. Both paths
        // then re-run onClickTable, so the bar matches the table's new state.
        getViewModel().eventSaveOrEmptyTable.observe(getViewLifecycleOwner(), save -> {
            if (save) {
                getViewDataBinding().llMenuOption.setVisibility(View.VISIBLE);
                getViewDataBinding().tabLayoutTable.setPadding(0, 0, 0, 104);
                ModelTableV2 itemTable = getViewModel().tableSelected.get();
                if (!itemTable.isLocked()) {
                    getViewDataBinding().llSelectTableContainer.setVisibility(View.VISIBLE);
                    getViewDataBinding().llActionTableContainer.setVisibility(View.GONE);
                } else {
                    getViewDataBinding().llSelectTableContainer.setVisibility(View.GONE);
                    getViewDataBinding().llActionTableContainer.setVisibility(View.VISIBLE);
                }
                getViewDataBinding().llMoveSplitTable.setVisibility(View.GONE);
            } else {
                getViewModel().transaction.modelTable.postValue(null);
                getViewDataBinding().llSelectTableContainer.setVisibility(View.VISIBLE);
                getViewDataBinding().llActionTableContainer.setVisibility(View.GONE);
                getViewDataBinding().llMoveSplitTable.setVisibility(View.GONE);
                getViewDataBinding().tabLayoutTable.setPadding(0, 0, 0, 12);
            }
            onClickTable(getViewModel().tableSelected.get());
        });

        // The label follows the new status: an active table shows the select text, an inactive one
        // the activate text.
        getViewModel().eventSuccessConfigTable.observe(getViewLifecycleOwner(), statusActive -> {
            getViewDataBinding().textPilihMeja.setText(statusActive ? TYPE.STRING_SELECT_TABLE : TYPE.STRING_ACTIVATED_TABLE);
            getViewDataBinding().llSelectTableContainer.setVisibility(View.VISIBLE);
            getViewDataBinding().llActionTableContainer.setVisibility(View.GONE);
            getViewDataBinding().llMoveSplitTable.setVisibility(View.GONE);
        });

        // Clears the selection and any pending choice, reloads the tables and collapses the menu.
        // The refresh handler and onClickArea trigger this event.
        getViewModel().eventResetBottomNavigation.observe(getViewLifecycleOwner(), unused -> {
            getViewModel().setSelectedTable(null);
            getViewModel().chooseTable.setValue(null);
            getViewModel().checkUpdateTableManagement();
            getViewDataBinding().tabLayoutTable.setPadding(0, 0, 0, 12);
            getViewDataBinding().llMenuOption.setVisibility(View.GONE);
        });

        getViewModel().eventBackToHome.observe(getViewLifecycleOwner(), unused -> navigateUp(this));

        // A general dialog is shown only when both a device and an area are selected; otherwise
        // the event is dropped.
        getViewModel().eventShowGeneralDialog.observe(getViewLifecycleOwner(), codeDialog -> {
            if (getViewModel().deviceSelected.get() != null &&
                    getViewModel().areaSelected.get() != null) {
                showGeneralDialog(codeDialog);
            }
        });

        // Before going back, sets reapply_promo in the previous back-stack entry's
        // SavedStateHandle. It also sets is_limited_transaction when the event value is true.
        // Nothing is set when there is no previous entry.
        getViewModel().backToHomeTransactionEvent.observe(getViewLifecycleOwner(), (isHavePromotionMax) -> {
            HelperLog.d("[TransactionRepository] [SavedTransactionResumeFlow] start navigating up");
            NavController navController = NavHostFragment.findNavController(this);
            NavBackStackEntry navBackStackEntry = navController.getPreviousBackStackEntry();
            if (navBackStackEntry != null) {
                SavedStateHandle savedStateHandle = navBackStackEntry.getSavedStateHandle();
                savedStateHandle.set("reapply_promo", true);
                if (isHavePromotionMax) {
                    savedStateHandle.set("is_limited_transaction", true);
                }
            }
            navigateUp(this);
            HelperLog.d("[TransactionRepository] [SavedTransactionResumeFlow] finish navigating up");
        });

        // Same as the event above, but sets only reapply_promo and never the limit flag.
        getViewModel().backToHomeEvent.observe(getViewLifecycleOwner(), unused -> {
            NavController navController = NavHostFragment.findNavController(this);
            NavBackStackEntry navBackStackEntry = navController.getPreviousBackStackEntry();
            SavedStateHandle savedStateHandle = navBackStackEntry.getSavedStateHandle();
            if (savedStateHandle != null) {
                savedStateHandle.set("reapply_promo", true);
            }
            navigateUp(this);
        });

        getViewModel().backToSplitPaymentEvent.observe(getViewLifecycleOwner(), (unused) -> {
            navigateToDestination(this, R.id.action_transaction_table_to_split_payment);
        });

        getViewModel().goToPaymentEvent.observe(getViewLifecycleOwner(), (unused) -> {
            navigateToDestination(this, R.id.action_transaction_table_to_graph_payment);
        });

        // Opens the payment graph with is_integrations_and_from_saved_transaction_on_progress set
        // to true in its arguments.
        getViewModel().goToPaymentOnProgressEvent.observe(getViewLifecycleOwner(), (unused) -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_integrations_and_from_saved_transaction_on_progress", true);
            navigateToDestination(this, R.id.action_transaction_table_to_graph_payment, bundle);
        });

        getViewModel().goToPaymentFinishEvent.observe(getViewLifecycleOwner(), (unused) -> {
            navigateToDestination(this, R.id.action_saved_transaction_to_payment_finish);
        });

        // Forwards the default split-payment method to the activity-scoped TransactionViewModel,
        // which other fragments of the same activity share.
        getViewModel().eventSetDefaultPaymentSplitPayment.observe(getViewLifecycleOwner(), (PaymentCustom customPayment) -> {
            transactionViewModel.setCustomPayment(customPayment);
        });
    }

    /**
     * Adapters are created only once per fragment instance and reused when the view is recreated.
     * The table grid has 2 columns on phones and 8 on tablets. On phones, the activity-level home
     * option menu is also switched off.
     */
    private void initView() {
        if (areaAdapter == null) {
            areaAdapter = new AreaAdapter(this);
            getViewDataBinding().tabLayoutArea.setAdapter(areaAdapter);
        }
        if (newTableAdapter == null) {
            int column = 2;
            if (!getResources().getBoolean(R.bool.is_tablet)) {
                transactionViewModel.isHomeOptionMenu(false);
            } else {
                column = 8;
            }
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), column, GridLayoutManager.VERTICAL, false);
            newTableAdapter = new NewTableAdapter(this, getViewModel(), getViewLifecycleOwner());
            getViewDataBinding().tabLayoutTable.setLayoutManager(mLayoutManager);
            getViewDataBinding().tabLayoutTable.setAdapter(newTableAdapter);
        }

        // Padding 12 is the value used when the menu is closed; 104 is used while the bottom menu
        // is shown.
        getViewDataBinding().tabLayoutTable.setPadding(0, 0, 0, 12);

        initClickListener();
    }

    /**
     * Copies the source table's status, timer flags and visitor count onto the destination, and
     * locks the destination. It also resets the destination's order id, start time and
     * time-up/remind flags, then stores it in the view model. Reads tableSelectedCurrent as the
     * source.
     */
    private void moveTableNotOrdered() {
        ModelTableV2 itemTable = getViewModel().tableSelected.get();
        ModelTableV2 itemCurrent = getViewModel().tableSelectedCurrent.get();
        HelperLog.d("[NewTableFragment][moveTableNotOrdered]" + " table: " + itemTable);
        if (itemTable != null) {
            getViewModel().chooseTable.setValue(null);
            itemTable.setStatus(itemCurrent.isStatus());
            itemTable.setLocked(true);
            itemTable.setOrderId(0);

            itemTable.setLimitTimerActive(itemCurrent.isLimitTimerActive());
            itemTable.setLimitReminderTimeActive(itemCurrent.isLimitReminderTimeActive());
            itemTable.setStartTime(null);
            itemTable.setTimeUp(false);
            itemTable.setTimeRemind(false);

            itemTable.setVisitorCount(itemCurrent.getVisitorCount());
        }
        getViewModel().setTable(itemTable, false);
    }

    /**
     * For an ordered move, re-reads the destination by row id from the view model, selects that
     * copy and reloads its area's tables. It then shows the ordered bottom bar.
     */
    private void moveTableWithOrdered() {
        String areaId = getViewModel().tableSelected.get().getAreaId();
        ModelTableV2 modelTableV2 = getViewModel().getTableById(getViewModel().tableSelected.get().getRowId());
        if (modelTableV2 != null) {
            getViewModel().setSelectedTable(modelTableV2);
            getViewModel().getTableByAreaId(areaId);
        }
        HelperLog.d("[NewTableFragment][moveTableWithOrdered]" + " modelTableV2: " + new Gson().toJson(modelTableV2));
        HelperLog.d("eventShowButtonTransaction 4");
        showTransactionBottomNavigation(true);
    }

    /**
     * The receiver is created lazily, so register and unregister always use the same instance.
     */
    private void registerReceiver() {
        setupReceiverIfNeeded();

        IntentFilter intentFilterLocal = new IntentFilter();
        intentFilterLocal.addAction("REFRESH_TABLE");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(localBroadcastReceiver, intentFilterLocal);
    }

    private void setupReceiverIfNeeded() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }
    }

    /**
     * Passes the message as device_name together with the instruction code. A call made while the
     * dialog is already open does nothing, so that message is dropped until AREA_TABLE is reported
     * closed.
     */
    private void showDialogAreaTable(String message, int instructionCode) {
        if (dialogFragmentAreaTable == null) {
            dialogFragmentAreaTable = NewTablePopupAreaDialog.newInstance(this,getViewModel());
            Bundle args = new Bundle();
            args.putString("device_name", message);
            args.putInt("code_instruction", instructionCode);
            dialogFragmentAreaTable.setArguments(args);
            dialogFragmentAreaTable.setCancelable(false);
            dialogFragmentAreaTable.show(getChildFragmentManager(), "dialog");
        }
    }

    /**
     * Passes the selected table's name and status, so the dialog opens on the table's current
     * configuration.
     */
    private void showDialogConfigurationTable() {
        if (dialogFragmentConfigTable == null) {
            dialogFragmentConfigTable = NewTablePopupConfigurationTableDialog.newInstance(this,getViewModel());
            Bundle args = new Bundle();
            ModelTableV2 data = getViewModel().tableSelected.get();
            args.putString("name", data.getName());
            args.putBoolean("status", data.isStatus());
            dialogFragmentConfigTable.setArguments(args);
            dialogFragmentConfigTable.setCancelable(false);
            dialogFragmentConfigTable.show(getChildFragmentManager(), "dialog");
        }
    }

    private void showDialogEmptyTable() {
        if (dialogFragmentEmptyTable == null) {
            dialogFragmentEmptyTable = NewTablePopupEmptyTableDialog.newInstance(this,getViewModel());
            dialogFragmentEmptyTable.setCancelable(false);
            dialogFragmentEmptyTable.show(getChildFragmentManager(), "dialog");
        }
    }

    /**
     * Returns early when the fragment is not attached, because getChildFragmentManager requires an
     * attached fragment.
     */
    private void showDialogLimitTimeUp(NewTableViewModel viewModel) {
        if (!isAdded()) return;

        if (dialogFragmentTimeUp == null) {
            dialogFragmentTimeUp = NewTablePopupTimeUpDialog.newInstance(this,viewModel);
            dialogFragmentTimeUp.setCancelable(false);
            dialogFragmentTimeUp.show(getChildFragmentManager(), "dialog");
        }
    }

    /**
     * needToShowSplitMerge carries the ordered-and-more-than-one-visitor result computed in the
     * move button handler.
     */
    private void showDialogMoveAndSplitTable(boolean showMergeAndSplit, NewTableViewModel viewModel) {
        if (dialogFragmentMoveAndSplit == null) {
            dialogFragmentMoveAndSplit = NewTablePopupMoveSplitTable.newInstance(this,viewModel);
            Bundle args = new Bundle();
            args.putBoolean("needToShowSplitMerge", showMergeAndSplit);
            dialogFragmentMoveAndSplit.setArguments(args);
            dialogFragmentMoveAndSplit.setCancelable(false);
            dialogFragmentMoveAndSplit.show(getChildFragmentManager(), "dialog");
        }

    }

    /**
     * Pre-fills the visitor dialog from the selected table: current and maximum visitor count,
     * time limit, reminder and their on/off flags. isTierPro is true only when billing info exists
     * and its tier equals "Pro".
     */
    private void showDialogSelectTable() {
        if (dialogFragmentSelectTable == null) {
            dialogFragmentSelectTable = NewTablePopupInputVisitor.newInstance(this,getViewModel());
            Bundle args = new Bundle();
            ModelTableV2 data = getViewModel().tableSelected.get();
            args.putBoolean("isTierPro",
                    getViewModel().modelBillingV2 != null && Objects.equals(getViewModel().modelBillingV2.getTier(), "Pro"));
            args.putInt("countVisitor", data.getVisitorCount());
            args.putInt("maxCountVisitor", data.getCapacity());
            args.putInt("limitTimer", data.getTime());
            args.putInt("reminderTime", data.getReminder());
            args.putBoolean("isShowLimitTimer", data.isLimitTimerActive());
            args.putBoolean("isShowReminderTime", data.isLimitReminderTimeActive());
            dialogFragmentSelectTable.setArguments(args);
            dialogFragmentSelectTable.setCancelable(false);
            dialogFragmentSelectTable.show(getChildFragmentManager(), "dialog");
        }
    }

    /**
     * Opened from the information menu item. The title is null and the button text comes from
     * resources.
     */
    private void showDialogStatusTable() {
        if (dialogFragmentStatusTable == null) {
            dialogFragmentStatusTable = NewTablePopupInfoDialog.newInstance(this,getViewModel());
            Bundle args = new Bundle();
            args.putString("title", null);
            args.putString("button", getResources().getString(R.string.text_me_understand_small));
            dialogFragmentStatusTable.setArguments(args);
            dialogFragmentStatusTable.setCancelable(false);
            dialogFragmentStatusTable.show(getChildFragmentManager(), "dialog");
        }
    }

    /**
     * Passes the code from eventShowGeneralDialog to the dialog as code_type.
     */
    private void showGeneralDialog(int codeType) {
        if (dialogFragmentGeneral == null) {
            dialogFragmentGeneral = NewTablePopupDialogGeneral.newInstance(this,getViewModel());
            Bundle bundle = new Bundle();
            bundle.putInt("code_type", codeType);
            dialogFragmentGeneral.setArguments(bundle);
            dialogFragmentGeneral.setCancelable(false);
            dialogFragmentGeneral.show(getChildFragmentManager(), "dialog");
        }
    }

    /**
     * Reuses one non-cancelable loading dialog. Repeat calls only change its message, and show is
     * skipped when the dialog is already visible or the activity is finishing.
     */
    private void showLoading(String message) {
        if (dialogLoading == null) {
            dialogLoading = new DialogLoading(getActivity());
            dialogLoading.setCancelable(false);
        }

        if (dialogLoading != null) {
            dialogLoading.setMessage(message);
        }

        if (!dialogLoading.isShowing() && !getActivity().isFinishing()) {
            dialogLoading.show();
        }
    }

    /**
     * Builds the banner text from the source and destination table names, each with its area name
     * looked up by area id. The banner is brought in front of the grid and hidden again after 4000
     * ms.
     */
    private void showMoveBar(boolean isMove) {
        ModelAreaV2 areaCurrent = getViewModel().getAreaByIdLocal(getViewModel().tableSelectedCurrent.get().getAreaId());
        ModelAreaV2 areaFor = getViewModel().getAreaByIdLocal(getViewModel().tableSelected.get().getAreaId());
        String statues = isMove ? "memindahkan" : "memisahkan/menggabungkan";
        getViewDataBinding().tvSuccessMove.setText("Berhasil " + statues
                + " " + getViewModel().tableSelectedCurrent.get().getName()
                + "(" + areaCurrent.getName() + ")"
                + " ke " + getViewModel().tableSelected.get().getName()
                + " (" + areaFor.getName() + ")");
        getViewDataBinding().rlSuccessMove.bringToFront();
        getViewDataBinding().rlSuccessMove.invalidate();
        getViewDataBinding().rlSuccessMove.setVisibility(View.VISIBLE);

        new Handler().postDelayed(() -> {
            getViewDataBinding().rlSuccessMove.setVisibility(View.GONE);
        }, 4000);
    }

    /**
     * The label is "Pindah" for a move. Otherwise it is "Gabung" when the source has an order and
     * "Pisah" when it does not. isClick sets whether the bar can be tapped and whether it is
     * tinted active. The select and action bars are hidden while this bar shows.
     */
    private void showSelectDestination(boolean isMove, boolean isClick, boolean haveOrdered) {
        String actionMoveOrMerge = isMove ? "Pindah" : haveOrdered ? "Gabung" : "Pisah";
        HelperLog.d("[NewTableFragment] [current ModelTableV2] = " + getViewModel().tableSelectedCurrent.get());
        getViewDataBinding().tvMoveSplitTable.setText(actionMoveOrMerge + " " + getViewModel().tableSelectedCurrent.get().getName() + "   -->   " + getViewModel().tableSelected.get().getName());
        getViewDataBinding().llTextTableMoveSplit.setVisibility(isClick ? View.VISIBLE : View.INVISIBLE);
        getViewDataBinding().llMoveSplitTable.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(isClick ? R.color.blue_split : R.color.grey_background_button)));
        getViewDataBinding().llMoveSplitTable.setClickable(isClick);
        getViewDataBinding().llMoveSplitTable.setVisibility(View.VISIBLE);
        getViewDataBinding().llSelectTableContainer.setVisibility(View.GONE);
        getViewDataBinding().llActionTableContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the select or activate label from the selected table's status and hides the other
     * bars.
     */
    private void showSelectOrActiveBottomNavigation() {
        getViewDataBinding().textPilihMeja.setText(getViewModel().tableSelected.get().isStatus() ? TYPE.STRING_SELECT_TABLE : TYPE.STRING_ACTIVATED_TABLE);
        getViewDataBinding().llSelectTableContainer.setVisibility(View.VISIBLE);
        getViewDataBinding().llActionTableContainer.setVisibility(View.GONE);
        getViewDataBinding().llMoveSplitTable.setVisibility(View.GONE);
    }

    /**
     * For an ordered table, the two action buttons are relabeled to view-transaction and
     * print-bill; the order and close handlers react to these labels. For an unordered table they
     * get the order and empty-table labels.
     */
    private void showTransactionBottomNavigation(boolean haveOrdered) {
        if (haveOrdered) {
            getViewDataBinding().llSelectTableContainer.setVisibility(View.GONE);
            getViewDataBinding().llActionTableContainer.setVisibility(View.VISIBLE);
            getViewDataBinding().llMoveSplitTable.setVisibility(View.GONE);

            getViewDataBinding().tvOrder.setAllCaps(true);
            getViewDataBinding().tvOrder.setText(R.string.lihat_transaksi_allcaps);
            getViewDataBinding().tvEmptyTable.setText(R.string.cetak_bill_all_caps);
        } else {
            getViewDataBinding().llSelectTableContainer.setVisibility(View.GONE);
            getViewDataBinding().llMoveSplitTable.setVisibility(View.GONE);
            getViewDataBinding().llActionTableContainer.setVisibility(View.VISIBLE);

            getViewDataBinding().tvOrder.setText(R.string.label_btn_order_pesanan);
            getViewDataBinding().tvEmptyTable.setText(R.string.label_btn_kosongkan_meja);
        }
    }

    /**
     * Records the pre-merge state, then builds the tablet intent by default and replaces it with
     * the phone intent when is_phone is set. Both carry the source and destination row ids. The
     * connection is checked again just before launch, and the result returns through
     * onActivityResult under SPLIT_MERGE.
     */
    private void splitMerge(int from, int to) {
        getViewModel().setConditionPraMerge(from, to);
        Intent intent;
        intent = SplitMergeTableTabletActivity_.intent(getBaseActivity()).currentTable(from).destinationTable(to).get();
        if (getResources().getBoolean(R.bool.is_phone)) {
            intent = SplitMergeTableActivity_.intent(getBaseActivity()).currentTable(from).destinationTable(to).get();
        }
        if (getViewModel().isConnected()) startActivityForResult(intent, TableListActivityV2.SPLIT_MERGE);
        else getViewModel().eventShowResponseError.call();
    }

    /**
     * Calls setupReceiverIfNeeded first, so unregisterReceiver is never given a null receiver.
     */
    private void unregisterReceiver() {
        setupReceiverIfNeeded();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(localBroadcastReceiver);
    }

    /**
     * Position -1 means nothing was chosen. Any other position makes the choice pending and
     * reloads the tables of the selected table's area.
     */
    @Override
    public void action(int type, int position, ChooseTable table) {
        if (position != -1) {
            String areaId = getViewModel().tableSelected.get().getAreaId();
            getViewModel().chooseTable.setValue(table);
            getViewModel().getTableByAreaId(areaId);
        }
    }

    /**
     * Handles only a successful SPLIT_MERGE result that carries data. Missing ids default to -1
     * and are passed on unchanged to both view-model calls.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TableListActivityV2.SPLIT_MERGE && resultCode == Activity.RESULT_OK && data != null) {
            int from = data.getIntExtra("SOURCE_ID", -1);
            int to = data.getIntExtra("DESTINATION_ID", -1);
            HelperLog.d("[NewTableFragment][onActivityResult]" + " fromId " + from + " toId " + to);

            getViewModel().setFlagForSplitMergeTable(from, to);
            getViewModel().splitMergeTable(from, to);
        }
    }

    /**
     * Clears the field of the popup named by tag, so its show method can create that popup again.
     * The time-up field is cleared only 5000 ms after closing, so time-up callbacks in that window
     * open nothing. Unknown tags are ignored.
     */
    @Override
    public void onCancelPopUpFragment(String tag) {
        switch (tag) {
            case NewTableFragment.TYPE.SELECT_TABLE:
                dialogFragmentSelectTable = null;
                break;
            case NewTableFragment.TYPE.CONFIG_TABLE:
                dialogFragmentConfigTable = null;
                break;
            case NewTableFragment.TYPE.GENERAL_DIALOG_TABLE:
                dialogFragmentGeneral = null;
                break;
            case NewTableFragment.TYPE.TIME_UP_TABLE:
                new Handler().postDelayed(() -> {
                    dialogFragmentTimeUp = null;
                }, 5000);
                break;
            case NewTableFragment.TYPE.MOVE_SPLIT_TABLE:
                dialogFragmentMoveAndSplit = null;
                break;
            case NewTableFragment.TYPE.EMPTY_TABLE:
                dialogFragmentEmptyTable = null;
                break;
            case NewTableFragment.TYPE.AREA_TABLE:
                dialogFragmentAreaTable = null;
                break;
            case NewTableFragment.TYPE.STATUS_TABLE:
                dialogFragmentStatusTable = null;
                break;
        }
    }

    /**
     * Only areas with status "1" can be selected; any other status opens the area dialog with code
     * 1. Selecting an area marks as selected exactly the items whose server id matches it, redraws
     * the tabs and resets the bottom bar, which reloads the tables.
     */
    @Override
    public void onClickArea(ModelAreaV2 modelAreaV2) {
        if (Objects.equals(modelAreaV2.getStatus(), "1"))
        {
            getViewModel().areaSelected.set(modelAreaV2);
            for (ModelAreaV2 areaItem : getViewModel().areaItems) {
                boolean selected = areaItem.isSelected();
                getViewModel().areaItems.get(getViewModel().areaItems.indexOf(areaItem))
                        .setSelected(Objects.equals(modelAreaV2.getServerId(), areaItem.getServerId()));
            }
            areaAdapter.notifyDataSetChanged();
            getViewModel().eventResetBottomNavigation.call();
            HelperLog.d("onClickArea: " + new Gson().toJson(getViewModel().areaItems));
        } else {
            showDialogAreaTable(null, 1);
        }
    }

    /**
     * Resets the selected table to an empty state: no visitors, no order, unlocked, not a move
     * target and both timers enabled. The table is then sent with save=false. When offline, only
     * the error is shown, and the local changes remain on the table.
     */
    @Override
    public void onClickEmptyVisitor() {
        ModelTableV2 itemSave = getViewModel().tableSelected.get();
        if (itemSave != null) {
            itemSave.setVisitorCount(0);
            itemSave.setLimitTimerActive(true);
            itemSave.setLimitReminderTimeActive(true);
            itemSave.setLocked(false);
            itemSave.setOrderId(0);
            itemSave.setMove(false);
        }
        if (getViewModel().isConnected()) getViewModel().saveOrEmptyTable(itemSave, false);
        else getViewModel().eventShowResponseError.call();

    }

    @Override
    public void onClickSaveConfiguration(boolean save) {
        ModelTableV2 itemSave = getViewModel().tableSelected.get();
        if (getViewModel().isConnected()) getViewModel().setConfig(itemSave, save);
        else getViewModel().eventShowResponseError.call();
    }

    /**
     * The table is locked only when at least one visitor is entered; for example, 4 visitors lock
     * it and 0 leaves it unlocked. It is saved with save=true when online.
     */
    @Override
    public void onClickSaveVisitor(int countVisitor, boolean isActiveLimitTimer, boolean isActiveReminderTimer) {
        ModelTableV2 itemSave = getViewModel().tableSelected.get();
        if (itemSave != null) {
            itemSave.setVisitorCount(countVisitor);
            itemSave.setLimitTimerActive(isActiveLimitTimer);
            itemSave.setLimitReminderTimeActive(isActiveReminderTimer);
            itemSave.setLocked(countVisitor != 0);
        }
        if (getViewModel().isConnected()) getViewModel().saveOrEmptyTable(itemSave, true);
        else getViewModel().eventShowResponseError.call();
    }

    /**
     * Starts a move or split. The selected table becomes the source in tableSelectedCurrent, and
     * its name is published as the stuck table while its area reloads. The next table the user
     * picks becomes the destination. A null type does nothing.
     */
    @Override
    public void onClickSplitMoveTable(ChooseTable type) {
        HelperLog.d("[NewTableFragment] [onClickSplitMoveTable]" + " type: " + type);
        if (type != null) {
            String areaId = getViewModel().tableSelected.get().getAreaId();
            getViewModel().chooseTable.setValue(type);

            getViewModel().setSelectedCurrentTable(getViewModel().tableSelected.get());
            getViewModel().nameStuckTable.postValue(getViewModel().tableSelected.get().getName());
            getViewModel().getTableByAreaId(areaId);
        }
    }

    /**
     * Stores the table as selected, then picks the bottom bar from the table's flags.
     */
    @Override
    public void onClickTable(ModelTableV2 modelTableV2) {
        getViewModel().setSelectedTable(modelTableV2);
        HelperLog.d("[NewTableFragment] [tableSelected] selected = " + getViewModel().tableSelected.get());
        HelperLog.d("[NewTableFragment] [tableSelected] modelTableV2= " + modelTableV2);

        if (modelTableV2.isSelected()) {
            getViewDataBinding().llMenuOption.setVisibility(View.VISIBLE);
            getViewDataBinding().tabLayoutTable.setPadding(0, 0, 0, 104);

            // A locked split table shows the destination bar unless it is the stuck source; other
            // locked tables show the transaction bar. An unlocked move or split target shows the
            // destination bar. Otherwise a table with visitors shows the transaction bar and an
            // empty one the select/activate bar.
            boolean haveOrdered = modelTableV2.getOrderId() > 0;
            if (modelTableV2.isLocked()) {
                if (modelTableV2.isSplit()) {
                    if (!modelTableV2.isStuck()) {
                        showSelectDestination(false, true, haveOrdered);
                    }
                } else {
                    HelperLog.d("eventShowButtonTransaction 2");
                    showTransactionBottomNavigation(haveOrdered);
                }
            } else {
                if (modelTableV2.isMove() || modelTableV2.isSplit()) {
                    showSelectDestination(modelTableV2.isMove(), true, haveOrdered);
                } else {
                    if (modelTableV2.getVisitorCount() > 0) {
                        HelperLog.d("eventShowButtonTransaction 3");
                        showTransactionBottomNavigation(haveOrdered);
                    } else {
                        showSelectOrActiveBottomNavigation();
                    }
                }
            }
        } else {
            // Deselecting a table collapses the menu and restores padding 12.
            getViewDataBinding().tabLayoutTable.setPadding(0, 0, 0, 12);
            getViewDataBinding().llMenuOption.setVisibility(View.GONE);
        }
    }

    /**
     * TransactionViewModel is scoped to the activity, so it is shared with the activity's other
     * fragments. The receiver is created here so that onPause always has an instance to
     * unregister.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication());
        this.transactionViewModel = new ViewModelProvider(getBaseActivity(), factory).get(TransactionViewModel.class);

        setupReceiverIfNeeded();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.x_menu_new_table, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // A click on an action view does not reach onOptionsItemSelected, so its listener forwards
        // the tap as the item's normal menu action.
        MenuItem menuItem = menu.findItem(R.id.action_information);
        if (menuItem.getActionView() != null) {
            menuItem.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    menu.performIdentifierAction(menuItem.getItemId(), 0);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i == R.id.action_information) {
            showDialogStatusTable();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The receiver is active only between onResume and onPause, so refresh broadcasts are ignored
     * while the fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        trackScreen(TAG);
        registerReceiver();
    }

    /**
     * Keeps the reported table for the next storeTable call and passes the position to the view
     * model.
     */
    @Override
    public void onStoreTable(ModelTableV2 modelTableV2, Integer position) {
        getViewModel().setSelectedPosition(position);
        this.modelTableV2 = modelTableV2;
    }

    /**
     * Acts only on time-up or reminder events when a view model is given. A timed-up table is
     * first cleared as a destination, then the table is updated, and the time-up dialog opens
     * unless one is already pending.
     */
    @Override
    public void onTimeUpOrRemind(ModelTableV2 modelTableV2, int position, NewTableViewModel viewModel) {
        if (viewModel != null && (modelTableV2.isTimeUp() || modelTableV2.isTimeRemind())) {
            if (modelTableV2.isTimeUp()) {
                modelTableV2.setDestination(false);
            }
            viewModel.updateDataTable(modelTableV2);
            if (modelTableV2.isTimeUp()) {
                showDialogLimitTimeUp(viewModel);
            }
        }
    }

    /**
     * initView must run before initObserver, because the observers use the adapters that initView
     * creates.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupActionBarUpEnable(true);
        setupActionBarTitle("Pilih Meja");
        setHasOptionsMenu(true);
        initView();
        initObserver();
    }

    /**
     * Uses this fragment as the owner, so ViewModelProvider returns the same NewTableViewModel
     * instance on every call and all callers share its state.
     */
    @Override
    public NewTableViewModel getViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(NewTableViewModel.class);
    }

    /**
     * Hands over the table saved by onStoreTable, which stays null if no table was reported.
     */
    private void storeTable() {
        getViewModel().storeTable(modelTableV2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_transaction_new_table;
    }
}
