/*
 * Holds the state behind the table picker screen. It reads the table list from the table
 * repository and filters it to tables without a serverId; positions posted to
 * selectedTablePosition index that filtered list. A forever observer on that position recomputes
 * the labels and visibility of the select, move, open and print-bill buttons. Tap handlers and
 * resumeTransaction then either resume the order saved on the chosen table, routing by its saved
 * transaction type, or attach the table to the shared Transaction and fire a navigation event.
 * Both forever observers are registered in the constructor and removed in onCleared.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.List;

import app.util.OnSafeClickListener;

public class TableViewModel extends BaseTransactionViewModel {

    private static final String TAG = TableViewModel.class.getSimpleName();

    /**
     * This controller moves tables and looks them up by id for moveTable.
     */
    public ControllerTableV2 controllerTableV2 = new ControllerTableV2(getApplication());

    private final Observer<Integer> selectedTablePositionObserver;
    private final Observer<ModelOrderV2> dummyOrderObserver;

    /**
     * This is the shared transaction taken from the repository. modelTable and modelOrder below
     * are its own LiveData objects, so a post here reaches every observer of the transaction.
     */
    private final Transaction transaction;
    private MutableLiveData<Boolean> isPaymentIntegrationOnProgress = new MutableLiveData<>();

    /**
     * This holds an index into getShownTables(). -1 or any out-of-range value hides the table
     * action buttons.
     */
    private final MutableLiveData<Integer> selectedTablePosition = new MutableLiveData<>();


    public final MutableLiveData<Boolean> tableActionButtonsVisibility = new MutableLiveData<>();
    public final MutableLiveData<Boolean> printBillButtonVisibility = new MutableLiveData<>();
    private MutableLiveData<ModelTableV2> modelTable;
    private final MutableLiveData<String> moveTableButtonLabel = new MutableLiveData<>();
    private final MutableLiveData<String> selectTableButtonLabel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> moveTableButtonVisibility = new MutableLiveData<>();
    private final MutableLiveData<Boolean> moveTableButtonClickAble = new MutableLiveData<>();
    private final MutableLiveData<Integer> moveTableButtonBackground = new MutableLiveData<>();
    private final MutableLiveData<Integer> moveTableButtonColorStoke = new MutableLiveData<>();

    public final MutableLiveData<Boolean> selectTableButtonVisibility = new MutableLiveData<>();
    public final MutableLiveData<Boolean> openTableButtonVisibility = new MutableLiveData<>();

    public final SingleLiveEvent<Void> backToHomeEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> backToSplitPaymentEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> goToPaymentEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> goToPaymentFinishEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> goToPaymentOnProgressEvent = new SingleLiveEvent<>();

    private MutableLiveData<ModelOrderV2> modelOrder;

    public TableViewModel(@NonNull Application application) {
        super(application, TAG);
        // The observer recomputes all button state from the selected position, the shown tables,
        // the transaction's table and the transaction's order.
        selectedTablePositionObserver = integer -> {
            boolean isTableActionButtonsVisible = integer != null && integer > -1;
            tableActionButtonsVisibility.postValue(isTableActionButtonsVisible);

            // When there is no table list yet, or no position, the select, move and print buttons
            // are hidden.
            if (getTable().getValue() != null && integer != null) {
                // Example: with 3 shown tables, only 0 to 2 get past this check, while -1 from
                // splitTable hides the buttons here.
                if (integer < 0 || integer > getShownTables().size() - 1) {
                    selectTableButtonVisibility.postValue(false);
                    moveTableButtonVisibility.postValue(false);
                    printBillButtonVisibility.postValue(false);
                    return;
                }
                ModelTableV2 modelTableV2 = getShownTables().get(integer);
                // Despite the variable name, this holds the table's order id. Any value other than
                // -1 is treated as a saved order and looked up below.
                int currentTableNumber = modelTableV2.getOrderId();
                ModelTableV2 transactionTable = modelTable.getValue();
                // This is 0 when the transaction has no order, so only a positive table number on
                // the current order counts as an active table.
                int currentTable = modelOrder.getValue() == null ? 0 : modelOrder.getValue().getTable_number();

                if (currentTableNumber != -1) {
                    moveTableButtonLabel.postValue(getApplication().getResources().getString(R.string.pindah_pisah_gabung_meja));
                } else {
                    moveTableButtonLabel.postValue(getApplication().getResources().getString(R.string.pisah_gabung_meja));
                }

                if (transactionTable != null && transactionTable.getOrderId() == -1) {
                    selectTableButtonLabel.postValue(getApplication().getResources().getString(R.string.pindah_meja));
                } else {
                    selectTableButtonLabel.postValue(getApplication().getResources().getString(R.string.pilih_meja));
                }

                boolean isCurrentTable = false;
                boolean isActiveTransactionTable = false;
                //check current table with active transaction table id
                if (currentTableNumber != -1
                        || (transactionTable != null && transactionTable.getRowId() == modelTableV2.getRowId())) {
                    isCurrentTable = true;
                }

                // This is computed before the saved-type check below. For an order of type 2, 3 or
                // 4, the open button therefore stays visible while the move button is hidden.
                if (isCurrentTable || currentTable > 0) {
                    isActiveTransactionTable = true;
                }

                if (currentTableNumber != -1) {
                    // This changes cart state as a side effect every time the selection lands on a
                    // table with an order.
                    mDataRepository.getCartRepository().setStatusOldByOrderId(currentTableNumber);
                    ModelOrderV2 tempModelOrder = mDataRepository.getOrderRepository().getOrderById(currentTableNumber);
                    if (tempModelOrder != null) {
                        int transactionType = mDataRepository.getTransactionRepository().getSavedTransactionType(tempModelOrder);
                        // saved payments cannot be moved to another table
                        if (transactionType == 4
                                || transactionType == 3
                                || transactionType == 2)
                            isCurrentTable = false;
                    }
                }

                moveTableButtonVisibility.postValue(isCurrentTable);
                selectTableButtonVisibility.postValue(!isActiveTransactionTable);
                openTableButtonVisibility.postValue(isActiveTransactionTable);

                // A bill can be printed only for a table that carries an order id.
                printBillButtonVisibility.postValue(currentTableNumber != -1);
            } else {
                selectTableButtonVisibility.postValue(false);
                moveTableButtonVisibility.postValue(false);
                printBillButtonVisibility.postValue(false);
            }
        };

        // The empty observer keeps modelOrder observed for the whole life of the view model.
        dummyOrderObserver = modelOrder -> { /* no-op */ };

        transaction = mDataRepository.getTransactionRepository().getTransaction(false);

        // modelTable and modelOrder must be assigned before the observers are registered, because
        // selectedTablePositionObserver reads both.
        modelTable = transaction.modelTable;

        modelOrder = transaction.modelOrder;

        isPaymentIntegrationOnProgress.setValue(transaction.isPaymentIntegrationOnProgress);
        setMoveTableButtonClickAble();
        fetchTable();
        // selectedTablePosition has no value yet, so registering does not run the observer until a
        // position is posted.
        selectedTablePosition.observeForever(selectedTablePositionObserver);
        modelOrder.observeForever(dummyOrderObserver);
    }

    private boolean isTablePositionValid(List<ModelTableV2> myDataset, Integer selectedPos) {
        if (myDataset != null && selectedPos != null) {
            // Example: for a list of size 3, positions 0, 1 and 2 are valid, while -1 and 3 are
            // not. A null list or a null position also gives false.
            return selectedPos >= 0 && selectedPos <= (myDataset.size() - 1);
        }
        return false;
    }

    /**
     * The tables the grid shows, those without a serverId. Selected positions index this list.
     */
    List<ModelTableV2> getShownTables() {
        // A new list is built on each call, so a position stays meaningful only while getTable's
        // value is unchanged.
        List<ModelTableV2> shownTables = new ArrayList<>();
        if (getTable().getValue() != null) {
            for (ModelTableV2 table : getTable().getValue()) {
                if (table.getServerId() == null) {
                    shownTables.add(table);
                }
            }
        }
        return shownTables;
    }

    public ModelTableV2 getSelectedTable() {
        // Any position outside the current list returns null.
        if (getTable().getValue() != null && getTable().getValue().size() != 0 && selectedTablePosition.getValue() != null && isTablePositionValid()) {
            // The index is safe because isTablePositionValid checks it against this same filtered
            // list.
            return getShownTables().get(selectedTablePosition.getValue());
        }
        return null;
    }

    /**
     * Matches by uuid and returns -1 when the list is empty or there is no match. Entries with a
     * null uuid are skipped. Example: for [A, null-uuid, B], searching for B returns
     * 2.
     */
    public int getTablePosition(@NonNull ModelTableV2 modelTable) {
        int position = -1;
        List<ModelTableV2> modelTableList = getShownTables();

        if (modelTableList != null && !modelTableList.isEmpty()) {
            for (int i = 0; i < modelTableList.size(); i++) {
                if (modelTableList.get(i).getUuid() != null) {
                    if (modelTableList.get(i).getUuid().equals(modelTable.getUuid())) {
                        return i;
                    }
                } else {
                    continue;
                }
            }
        }
        return position;
    }

    public void moveTable(int fromId, int toId) {
        // The log tag names TableActivity, although the message comes from this view model.
        HelperLog.d("[TableActivity] [moveTable] fromId: " + fromId + ", toId: " + toId);

        ModelOrderV2 currentModelOrder;
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(getApplication());
        // Only a pending order on the source table is re-pointed. Without one, neither the order
        // nor the controller's tables are changed.
        currentModelOrder = daoOrderV2.getOrderByTableIdAndPending(fromId);
        if (currentModelOrder != null) {
            currentModelOrder.setTable_number(toId);
            daoOrderV2.updateOrder(currentModelOrder);
            controllerTableV2.moveTable(fromId, toId);
        }
        ModelTableV2 toModelTableV2 = controllerTableV2.getTableById(toId);
        // The transaction's table follows the move when either its order or its table row sits on
        // the source id.
        if ((modelOrder.getValue() != null && modelOrder.getValue().getTable_number() == fromId) ||
                (modelTable.getValue() != null && modelTable.getValue().getRowId() == fromId)) {
            modelTable.postValue(toModelTableV2);
        }
        // The table list is reloaded, and the destination's position is then looked up in whatever
        // list getTable holds at that point.
        fetchTable();

        if (toModelTableV2 != null) {
            // If no shown table matches the destination's uuid, -1 is posted and the action
            // buttons hide.
            onTablePositionSelected(getTablePosition(toModelTableV2));
        }
    }

    private void loadTransaction() {
    }

    @Override
    public void onCleared() {
        // observeForever registrations are not tied to a lifecycle, so both must be removed here
        // or they stay attached to the shared LiveData.
        selectedTablePosition.removeObserver(selectedTablePositionObserver);
        modelOrder.removeObserver(dummyOrderObserver);
        super.onCleared();
    }

    public void resumeTransaction(ModelOrderV2 modelOrder) {
        // The order's items are refreshed from the cart, leaving out cancelled ones, before the
        // saved type is read, so each branch loads the current items.
        mDataRepository.getCartRepository().setStatusOldByOrderId(modelOrder.getId());
        modelOrder.setItems(mDataRepository.getCartRepository().getItemsByOrderIdAndNotCancelled(modelOrder.getId()));
        int transactionType = mDataRepository.getTransactionRepository().getSavedTransactionType(modelOrder);

        // The branches route by saved transaction type: 4, 3, 2, and then every other value.
        if (transactionType == 4) {
            transactionRepository.loadTransactionDataFromOrder(modelOrder, transactionRepository.getTransaction(false));
            orderViewModel.setPaymentCustomOrder(getApplication().getResources().getString(R.string.cash_label));
            goToPaymentEvent.call();
        } else if (transactionType == 3) {
            transactionRepository.loadTransactionDataFromOrder(modelOrder, transactionRepository.getTransaction(false));
            transactionRepository.setIntegrationsForSavedOrder(modelOrder);
            // An integration data status of 0 marks the payment as still in progress. Any other
            // status goes to the finished payment screen.
            if (transactionRepository.getDataIntegrations().getDataStatus() == 0) {
                isPaymentIntegrationOnProgress.setValue(true);
                goToPaymentOnProgressEvent.call();
            } else {
                goToPaymentFinishEvent.call();
            }
        } else if (transactionType == 2) {
            // The extra true argument is passed only for type 2, together with setting the
            // split-payment flag before returning to split payment.
            transactionRepository.loadTransactionDataFromOrder(modelOrder, transactionRepository.getTransaction(false), true);
            transaction.isSplitPaymentCreated = true;
            backToSplitPaymentEvent.call();
        } else {
            transactionRepository.loadTransactionDataFromOrder(modelOrder, transactionRepository.getTransaction(false));
            backToHomeEvent.call();
        }
    }

    public void setMoveTableButtonClickAble() {
        // When cartItems has no value, nothing is posted and both LiveData keep their previous
        // state. An empty cart enables the button with a blue_primary stroke.
        if (transaction.cartItems.getValue() != null) {
            for (int i = 0; i < transaction.cartItems.getValue().size(); i++) {
                HelperLog.d("[TableViewModel] cartItems type : " + transaction.cartItems.getValue().get(i).getType());
                // The first PPOB item found disables the move button, greys its stroke, and stops
                // the scan.
                if (transaction.cartItems.getValue().get(i).getType() == BeanCartItem.Type.PPOB) {
                    moveTableButtonClickAble.postValue(false);
                    moveTableButtonColorStoke.postValue(R.color.grey);
                    return;
                }
            }
            moveTableButtonClickAble.postValue(true);
            moveTableButtonColorStoke.postValue(R.color.blue_primary);
        }
    }

    public void splitTable(int fromId, int toId) {
        // This resets the whole transaction, reloads the tables, and posts -1, which the position
        // observer turns into hidden action buttons.
        transaction.resetData();
        fetchTable();
        onTablePositionSelected(-1);
    }

    private boolean isTablePositionValid() {
        return isTablePositionValid(getShownTables(), selectedTablePosition.getValue());
    }

    public void fetchTable() {
        // The reload result arrives through the LiveData returned by getTable, not through a
        // return value.
        mDataRepository.getTableRepository().fetchTablesFromDatabase();
    }

    public final LiveData<ModelTableV2> getModelTable() {
        return modelTable;
    }

    public LiveData<Integer> getMoveTableButtonBackground() {
        return moveTableButtonBackground;
    }

    public LiveData<Boolean> getMoveTableButtonClickAble() {
        return moveTableButtonClickAble;
    }

    public LiveData<Integer> getMoveTableButtonColorStoke() {
        return moveTableButtonColorStoke;
    }

    public LiveData<String> getMoveTableButtonLabel() {
        return moveTableButtonLabel;
    }

    public LiveData<Boolean> getMoveTableButtonVisibility() {
        return moveTableButtonVisibility;
    }

    public LiveData<String> getSelectTableButtonLabel() {
        return selectTableButtonLabel;
    }

    public LiveData<Integer> getSelectedTablePosition() {
        return selectedTablePosition;
    }

    @NonNull
    public LiveData<List<ModelTableV2>> getTable() {
        // Every caller shares the repository's LiveData and its list of tables, including the ones
        // getShownTables filters out.
        return mDataRepository.getTableRepository().getTables();
    }

    @NonNull
    public OnSafeClickListener onOpenTransactionButtonTapped() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                if (getTable().getValue() != null && selectedTablePosition.getValue() != null && isTablePositionValid()) {
                    ModelTableV2 modelTable = getShownTables().get(selectedTablePosition.getValue());
                    // A table with an order id resumes that order. If the order can no longer be
                    // loaded, the tap does nothing.
                    if (modelTable.getOrderId() != -1) {
                        mDataRepository.getCartRepository().setStatusOldByOrderId(modelTable.getOrderId());
                        ModelOrderV2 currentModelOrder = mDataRepository.getOrderRepository().getOrderById(modelTable.getOrderId());
                        if (currentModelOrder == null) {
                            return;
                        }
                        resumeTransaction(currentModelOrder);
                    } else {
                        if (transaction.modelOrder.getValue() == null) return;
                        // A saved order (id not 0) is reset before an empty table is attached, so
                        // its cart does not carry over to the new table.
                        if (transaction.modelOrder.getValue().getId() != 0) {
                            transaction.resetData();
                        }
                        TableViewModel.this.modelTable.postValue(modelTable);
                        backToHomeEvent.call();
                    }
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onPrintBill() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                ModelTableV2 selectedTable = getSelectedTable();
                if (selectedTable != null) {
                    JobPrint.PRINT_TYPE printType;
                    printType = JobPrint.PRINT_TYPE.BILL;

                    // The bill job runs in the background for the selected table's order id and
                    // name. Nothing is queued when getSelectedTable returns null.
                    QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(printType, selectedTable.getOrderId(), selectedTable.getName()));
                }
            }
        };
    }

    @NonNull
    public OnSafeClickListener onSelectTableButtonTapped() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                if (getTable().getValue() != null && selectedTablePosition.getValue() != null && isTablePositionValid()) {
                    ModelTableV2 modelTable = getShownTables().get(selectedTablePosition.getValue());
                    if (transaction.modelOrder.getValue() == null) return;
                    // Unlike the open handler, this resets only an order that is saved and already
                    // sits on a table. An unsaved cart keeps its items when a table is chosen.
                    if (transaction.modelOrder.getValue().getId() != 0 && transaction.modelOrder.getValue().getTable_number() > 0) {
                        transaction.resetData();
                    }
                    TableViewModel.this.modelTable.postValue(modelTable);
                    backToHomeEvent.call();
                }
            }
        };
    }

    public void onTablePositionSelected(int selectedPos) {
        // postValue delivers on the main thread later. Several posts made before delivery collapse
        // into the last value, so the observer sees only the final position.
        selectedTablePosition.postValue(selectedPos);
    }
}
