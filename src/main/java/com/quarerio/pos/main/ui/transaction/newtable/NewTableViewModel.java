/*
 * Backs a table-management screen. On creation it compares the server's last-update stamp for
 * table data with the stored one. When they differ it downloads the data and fetches the
 * deleted-entry list, then loads the areas and lays out one area's tables as a grid of eight cells
 * per row. Save or clear, activate, split or merge, and grid refreshes call repository LiveData
 * methods; each is observed with observeForever and unsubscribed on ERROR or SUCCESS. Results
 * reach the UI through MutableLiveData fields and single-shot events. The grid list, area list,
 * tableSelected and chooseTable are shared by these flows, and every refresh goes back through
 * getTableByAreaId and mappingTable.
 */
package com.quarerio.pos.main.ui.transaction.newtable;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.repositories.TableManagementRepository;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ModelConfigTableManagement;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerAreaV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelAreaV2;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.utils.ChooseTable;
import com.quarerio.pos.newpos.utils.UtilsBilling;

import java.util.ArrayList;
import java.util.Objects;

import com.google.gson.Gson;

/**
 * Relies on mDataRepository, transactionRepository and orderViewModel, which are not declared here
 * and so come from BaseTransactionViewModel or its ancestors.
 */
public class NewTableViewModel extends BaseTransactionViewModel {

    private static final String TAG = "NewTableViewModel";
    /**
     * A single list instance that setupAreaAndTable clears and refills on each load; that same
     * instance is what gets pushed to areas, so observers of areas see its later changes.
     */
    public ArrayList<ModelAreaV2> areaItems = new ArrayList<>();
    /**
     * Table the user picked. mappingTable compares its serverId to mark the highlighted cell, and
     * setConfig changes its status and saves it.
     */
    public ObservableField<ModelTableV2> tableSelected = new ObservableField<>();
    public ObservableField<ModelTableV2> deviceSelected = new ObservableField<>();
    public ObservableField<ModelAreaV2> areaSelected = new ObservableField<>();
    /**
     * Set by mappingTable only after a grid has been built from a non-empty table list.
     */
    public ObservableField<ModelAreaV2> lastAreaSelected = new ObservableField<>();
    public ObservableField<String> typeAction = new ObservableField<>();
    public ObservableField<ModelTableV2> tableSelectedCurrent = new ObservableField<>();
    public ObservableField<Integer> positionAdapter = new ObservableField<>();
    /**
     * Rebuilt from scratch by getTablesCompare on each call and exposed through tablesCompares.
     */
    public ArrayList<ModelTableV2> modelTableV2ListCompare = new ArrayList<>();
    /**
     * Grid cells of the area currently shown, with empty slots filled by blank ModelTableV2
     * objects; the setSelected methods walk this list.
     */
    public ArrayList<ModelTableV2> modelTableV2List = new ArrayList<>();
    public MutableLiveData<ArrayList<ModelTableV2>> tables = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ModelAreaV2>> areas = new MutableLiveData<>();
    /**
     * Current table-picking mode (MOVE or SPLIT_MERGE); mappingTable copies it onto each table,
     * and successful save, config and send calls set it back to null.
     */
    public MutableLiveData<ChooseTable> chooseTable = new MutableLiveData<>();
    /**
     * Set by setFlagForSplitMergeTable; splitMergeTable unboxes it to choose TYPE.MERGE over
     * TYPE.SPLIT, so it must not hold null.
     */
    public MutableLiveData<Boolean> isMergeTable = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isMergeNotHaveOrder = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isTableFromNotHaveOrder = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isTableDestinationNotHaveOrder = new MutableLiveData<>(false);
    public MutableLiveData<ArrayList<ModelTableV2>> tablesCompares = new MutableLiveData<>();
    /**
     * Table name that mappingTable marks as stuck, matched without regard to case; null disables
     * the check.
     */
    public MutableLiveData<String> nameStuckTable = new MutableLiveData<>(null);
    public boolean isTab;
    public Transaction transaction;
    public String companyId;
    public ControllerTableV2 controllerTableV2;
    public ControllerCompany controllerCompany;
    public ControllerItemV2 controllerItemV2;
    public ControllerAreaV2 controllerAreaV2;
    public ModelBillingV2 modelBillingV2;
    /**
     * Stamp read from settings at the start of each checkUpdateTableManagement call, compared with
     * the server's stamp.
     */
    public String lastUpdateTableManagement;
    /**
     * Server stamp that triggered a download; invalidateLastUpdate writes it to settings once both
     * flags are set.
     */
    public String newUpdateTableManagement;
    private MutableLiveData<Boolean> isPaymentIntegrationOnProgress = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> eventShowSuccessMove = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> eventShowButtonTransaction = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> eventMoveTableStatus = new SingleLiveEvent<>();
    public SingleLiveEvent<ModelTableV2> eventSplitTableStatus = new SingleLiveEvent<>();
    public MutableLiveData<Boolean> eventIsLoadingTable = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> eventIsLoadingTableMap = new MutableLiveData<>(false);
    /**
     * Starts true, so the first screen shows loading until the first area load finishes.
     */
    public MutableLiveData<Boolean> eventIsLoading = new MutableLiveData<>(true);
    /**
     * Carries the name of the other device returned by a config call that was claimed by a
     * different device.
     */
    public MutableLiveData<String> eventCannotActivatedTable = new MutableLiveData<>();
    public SingleLiveEvent<String> eventShowResponseError = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> eventMoveTable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> eventSuccessConfigTable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> eventSaveOrEmptyTable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> eventResetBottomNavigation = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> eventBackToHome = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> eventShowGeneralDialog = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onEventDialogClose = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> backToHomeTransactionEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> backToHomeEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> backToSplitPaymentEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> goToPaymentEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> goToPaymentFinishEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> goToPaymentOnProgressEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<PaymentCustom> eventSetDefaultPaymentSplitPayment = new SingleLiveEvent<>();
    /**
     * Shown table name, or "-" when the order has no table.
     */
    public String tableNumber = "-";
    private final MutableLiveData<Integer> orderIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<ModelOrderV2> _order = new MutableLiveData<>();
    /**
     * Each orderId pushed into orderIdLiveData runs a synchronous order lookup, updates
     * tableNumber, and emits the result through the single _order instance.
     */
    public final LiveData<ModelOrderV2> order = Transformations.switchMap(orderIdLiveData, orderId -> {
        ModelOrderV2 data = mDataRepository.getOrderRepository().getOrderById(orderId);
        setTableNumber(data);
        _order.setValue(data);
        return _order;
    });
    /**
     * Set once a table-data download succeeds; reset when a newer server stamp is seen.
     */
    public boolean flagSetLastUpdateDownload = false;
    /**
     * Set once the deleted-entry fetch succeeds; reset together with flagSetLastUpdateDownload
     * when a newer server stamp is seen.
     */
    public boolean flagSetLastUpdateDeleted = false;

    /**
     * Loads the shared transaction, the table, area, item and company controllers, and billing
     * data, then starts the first load. getCompany() must return a company, or reading its id
     * throws.
     */
    public NewTableViewModel(@NonNull Application application) {
        super(application, TAG);
        transaction = transactionRepository.getTransaction(false);
        controllerTableV2 = new ControllerTableV2(getApplication());
        controllerAreaV2 = new ControllerAreaV2(getApplication());
        controllerCompany = new ControllerCompany(application);
        DaoBillingV2 daoBillingV2 = new DaoBillingV2(getApplication());
        modelBillingV2 = daoBillingV2.getBilling();
        controllerItemV2 = new ControllerItemV2(getApplication());
        companyId = controllerCompany.getCompany().getCompanyId();
        // Mirrors the transaction's integration-in-progress flag into this ViewModel's own
        // LiveData.
        isPaymentIntegrationOnProgress.setValue(transaction.isPaymentIntegrationOnProgress);

        // Runs after all fields are initialised, so areaSelected is still empty here and the
        // first-load path is taken: full-screen loading, then the whole area list.
        checkUpdateTableManagement();
    }

    /**
     * Fetches the deleted-entry list once per update round. It is skipped when
     * flagSetLastUpdateDeleted is already true, and only SUCCESS sets that flag, so an ERROR
     * leaves the stored stamp unpersisted and the next round tries again.
     */
    private void checkListDeletedTableManagement(boolean isUpdated) {
        if (!flagSetLastUpdateDeleted) {
            LiveData<Resource<Boolean>> liveData = TableManagementRepository.getInstance(getApplication()).getListDeletedTableManagementAsLiveData(isUpdated);
            liveData.observeForever(new Observer<Resource<Boolean>>() {
                @Override
                public void onChanged(Resource<Boolean> resource) {
                    if (resource == null)
                        return;

                    // LOADING is ignored here; only the terminal states unsubscribe.
                    switch (resource.status) {
                        case ERROR:
                            liveData.removeObserver(this);
                            break;
                        case SUCCESS:
                            flagSetLastUpdateDeleted = true;
                            liveData.removeObserver(this);
                            break;

                    }
                }
            });
        }
    }

    /**
     * Renders either the full area list (area null) or one area's grid. When isDownload is true it
     * downloads the table data first. The grid is rendered after ERROR as well as after SUCCESS,
     * from whatever is stored.
     */
    private void forceFetch(ModelAreaV2 area, boolean isDownload) {
        if (isDownload) {
            LiveData<Resource<Boolean>> liveData = TableManagementRepository.getInstance(getApplication()).downloadTableManagementAsLiveData();
            liveData.observeForever(new Observer<Resource<Boolean>>() {
                @Override
                public void onChanged(Resource<Boolean> resource) {
                    if (resource == null)
                        return;

                    switch (resource.status) {
                        // First load (no area yet) shows the full-screen loader; a later refresh
                        // shows only the map loader.
                        case LOADING:
                            if (area == null) {
                                eventIsLoading.postValue(true);
                            } else {
                                eventIsLoadingTableMap.postValue(true);
                            }
                            break;
                        case ERROR:
                            // A failed download still shows the stored data, but leaves
                            // flagSetLastUpdateDownload unset so the new stamp is not saved.
                            if (area == null)
                                setupAreaAndTable();
                            else
                                mappingTable(area, true);
                            liveData.removeObserver(this);
                            break;
                        // mappingTable runs before the flag is set below, so a download that
                        // succeeds in this round sets the flag only after the invalidateLastUpdate
                        // call inside mappingTable has already run, unless mappingTable's own
                        // repository call completes later.
                        case SUCCESS:
                            if (area == null)
                                setupAreaAndTable();
                            else
                                mappingTable(area, true);

                            if (!flagSetLastUpdateDownload)
                                flagSetLastUpdateDownload = true;
                            liveData.removeObserver(this);
                            break;

                    }
                }
            });
        } else {
            // Nothing new to download: render straight from stored data, keeping the current
            // selection (forceFetch false).
            if (area == null)
                setupAreaAndTable();
            else
                mappingTable(area, false);
        }
    }

    /**
     * Loads all areas, marks one active area as selected, and publishes the list. The area is read
     * from areaSelected at call time and only chooses which loader to show.
     */
    private void setupAreaAndTable() {
        ModelAreaV2 area = areaSelected.get();
        LiveData<Resource<ArrayList<ModelAreaV2>>> liveData = TableManagementRepository.getInstance(getApplication()).getAllAreaAsLiveData(false, companyId);
        Observer<Resource<ArrayList<ModelAreaV2>>> observer = new Observer<Resource<ArrayList<ModelAreaV2>>>() {
            @Override
            public void onChanged(Resource<ArrayList<ModelAreaV2>> arrayListResource) {
                if (arrayListResource == null)
                    return;

                switch (arrayListResource.status) {
                    case LOADING:
                        if (area == null)
                            eventIsLoading.postValue(true);
                        else
                            eventIsLoadingTableMap.postValue(true);
                        break;
                    case ERROR:
                        // On failure the previous areaItems list is published again so the UI can
                        // leave its loading state with whatever was loaded before.
                        eventShowResponseError.postValue(arrayListResource.message);
                        areas.postValue(areaItems);
                        liveData.removeObserver(this);
                        break;
                    case SUCCESS:
                        areaItems.clear();

                        // SUCCESS data must be non-null, or size() throws.
                        if (arrayListResource.data.size() != 0)
                            areaItems.addAll(arrayListResource.data);

                        // Marks the first area with status "1" that is not already selected; areas
                        // that were already selected keep that flag. Example: statuses
                        // ["0","1","1"], none selected, gives only the second area selected.
                        boolean isSelect = false;
                        for (ModelAreaV2 item : areaItems) {
                            if (!item.isSelected() && Objects.equals(item.getStatus(), "1") && !isSelect) {
                                isSelect = true;
                                int index = areaItems.indexOf(item);
                                ModelAreaV2 dataModel = areaItems.get(index);
                                dataModel.setSelected(true);
                            }
                        }

                        // An empty result only turns off the loader; areas is not updated, so no
                        // grid is requested.
                        if (arrayListResource.data.size() == 0)
                            eventIsLoading.postValue(false);
                        else
                            areas.setValue(areaItems);

                        liveData.removeObserver(this);
                        break;
                }
            }
        };

        // Waits 2500 ms on the first load and 0 ms otherwise before subscribing. new Handler()
        // uses the calling thread's Looper, so this method must run on a thread that has one.
        int delay = area == null ? 2500 : 0;
        new Handler().postDelayed(() -> {
            liveData.observeForever(observer);
        }, delay);
    }

    /**
     * Entry point for loading or refreshing. When online, it fetches the server stamp and
     * downloads only when that stamp is non-null and differs from the stored one. Offline, or when
     * the stamp request fails, it renders stored data.
     */
    public void checkUpdateTableManagement() {
        ModelAreaV2 area = areaSelected.get();
        lastUpdateTableManagement = HelperSetting.getLastUpdateTableManagementEnabled(getApplication());
        if (isConnected()) {
            LiveData<Resource<String>> liveData = TableManagementRepository.getInstance(getApplication()).getLastUpdateTableManagementAsLiveData(companyId);
            liveData.observeForever(new Observer<Resource<String>>() {
                @Override
                public void onChanged(Resource<String> stringResource) {
                    if (stringResource == null)
                        return;

                    switch (stringResource.status) {
                        case LOADING:
                            if (area == null)
                                eventIsLoading.postValue(true);
                            else
                                eventIsLoadingTableMap.postValue(true);
                            break;
                        // mappingTable(area, false) and forceFetch(area, false) have the same
                        // effect here; both keep the current selection.
                        case ERROR:
                            if (area == null)
                                setupAreaAndTable();
                            else
                                forceFetch(area, false);
                            liveData.removeObserver(this);
                            break;
                        case SUCCESS:
                            // Example: stored "A", server "B" gives isDownload true and starts a
                            // new round. Server "A", or null, gives false and only re-renders.
                            boolean isDownload = stringResource.data != null && !stringResource.data.equals(lastUpdateTableManagement);

                            if (isDownload) {
                                newUpdateTableManagement = stringResource.data;
                                // Clearing both flags means the new stamp is saved only after this
                                // round's download and deleted-entry fetch both succeed.
                                flagSetLastUpdateDeleted = false;
                                flagSetLastUpdateDownload = false;
                            }

                            // Both requests are started together without waiting for each other;
                            // the order in which they finish decides whether invalidateLastUpdate
                            // sees both flags set.
                            checkListDeletedTableManagement(isDownload);
                            forceFetch(area, isDownload);
                            liveData.removeObserver(this);
                            break;

                    }
                }
            });
        } else {
            if (area == null)
                setupAreaAndTable();
            else
                forceFetch(area, false);
        }
    }

    /**
     * Opens the pending order linked to a tapped table; if no order exists for the table's
     * orderId, nothing happens.
     */
    public void clickForResumeTransaction(ModelTableV2 modelTableV2) {
        ModelOrderV2 modelOrderV2 = mDataRepository.getOrderRepository().getOrderById(modelTableV2.getOrderId());
        if (modelOrderV2 == null)
            return;

        resumeTransaction(modelOrderV2);
    }

    /**
     * Reloads one area by id and rebuilds its grid, keeping the current selection (forceFetch
     * false). An ERROR is dropped without any UI update, so loaders started elsewhere stay as they
     * are.
     */
    public void getTableByAreaId(String areaId) {
        LiveData<Resource<ModelAreaV2>> liveData = TableManagementRepository.getInstance(getApplication()).getAreaByIdAsLiveData(false, companyId, areaId);
        liveData.observeForever(new Observer<Resource<ModelAreaV2>>() {
            @Override
            public void onChanged(Resource<ModelAreaV2> modelAreaV2Resource) {
                if (modelAreaV2Resource == null)
                    return;

                switch (modelAreaV2Resource.status) {
                    case ERROR:
                        liveData.removeObserver(this);
                        break;
                    case SUCCESS:
                        HelperLog.d("[resource.data] = " + modelAreaV2Resource.data);
                        mappingTable(modelAreaV2Resource.data, false);
                        liveData.removeObserver(this);
                        break;

                }
            }
        });
    }


    /**
     * Always returns the same tablesCompares instance. setValue means this must be called on the
     * main thread.
     */
    @NonNull
    public LiveData<ArrayList<ModelTableV2>> getTablesCompare() {
        // Rebuilds modelTableV2ListCompare on every call, reading hashMapModelTable by index from
        // 0 to size - 1.
        modelTableV2ListCompare.clear();
        for (int i = 0; i < transaction.hashMapModelTable.size(); i++) {
            modelTableV2ListCompare.add(transaction.hashMapModelTable.get(i));
        }
        tablesCompares.setValue(modelTableV2ListCompare);
        return tablesCompares;
    }

    /**
     * Builds the grid for one area. It has totalRow * 8 cells; slot i holds the table of this area
     * whose ordinal is i, or a blank ModelTableV2 when none matches. Each cell gets keyGrid i + 1
     * and a checkerboard flag. When forceFetch is true, no table is marked selected. Example:
     * totalRow 2 gives 16 cells with keys 1 to 16.
     */
    public void mappingTable(ModelAreaV2 modelAreaV2, boolean forceFetch) {
        LiveData<Resource<ArrayList<ModelTableV2>>> liveData = TableManagementRepository.getInstance(getApplication()).getAllTableManagementAsLiveData(companyId);
        liveData.observeForever(new Observer<Resource<ArrayList<ModelTableV2>>>() {
            @Override
            public void onChanged(Resource<ArrayList<ModelTableV2>> arrayListResource) {
                if (arrayListResource == null)
                    return;

                switch (arrayListResource.status) {
                    case LOADING:
                        // The map loader is shown only for a forced refresh; otherwise LOADING
                        // posts false.
                        eventIsLoadingTableMap.postValue(forceFetch);
                        break;
                    case ERROR:
                        areas.postValue(areaItems);
                        liveData.removeObserver(this);
                        break;
                    case SUCCESS:
                        // An empty table list leaves the previous grid, lastAreaSelected and
                        // stored stamp untouched and emits nothing.
                        if (arrayListResource.data.size() != 0) {
                            modelTableV2List.clear();

                            for (int i = 0; i < modelAreaV2.getTotalRow() * 8; i++) {
                                ModelTableV2 modelTableV2 = new ModelTableV2();

                                // Scans every table for each slot, so the work grows with cells
                                // times tables. When several tables of this area share an ordinal,
                                // the last one wins, unless a stuck one is found first.
                                for (ModelTableV2 tableV2 : arrayListResource.data) {
                                    if (Objects.equals(tableV2.getAreaId(), modelAreaV2.getServerId()) && tableV2.getOrdinal() == i) {
                                        //[selected table]
                                        if (tableSelected.get() != null) {
                                            ModelTableV2 selected = Objects.requireNonNull(tableSelected.get());
                                            // Only the table whose serverId matches tableSelected
                                            // stays highlighted, and only when the data was not
                                            // just force-downloaded; all others are cleared.
                                            if (Objects.equals(selected.getServerId(), tableV2.getServerId()) && !forceFetch) {
                                                tableV2.setSelected(true);
                                            } else {
                                                tableV2.setSelected(false);
                                            }
                                        }

                                        //[mapping for move & split-merge table]
                                        if (chooseTable.getValue() != null) {
                                            // Copies the picking mode onto each table so cells can
                                            // render as move or split targets; when the mode is
                                            // null the flags keep their old values.
                                            tableV2.setMove(chooseTable.getValue() == ChooseTable.MOVE);
                                            tableV2.setSplit(chooseTable.getValue() == ChooseTable.SPLIT_MERGE);
                                        }

                                        //[stuck table]
                                        if (nameStuckTable.getValue() != null && tableV2.getName()
                                                .equalsIgnoreCase(nameStuckTable.getValue())) {
                                            tableV2.setStuck(true);
                                            modelTableV2 = tableV2;
                                            // A stuck match fills the slot and stops the scan, so
                                            // later tables at the same ordinal cannot replace it.
                                            break;
                                        }

                                        modelTableV2 = tableV2;
                                    }
                                }
                                // Blank placeholder cells get a key as well, so every grid
                                // position is numbered.
                                modelTableV2.setKeyGrid(i + 1);
                                modelTableV2List.add(modelTableV2);
                            }

                            // Walks the cells with a column counter that runs 1 to 8 and then
                            // moves to the next row. On odd rows, cells at odd indexes are even;
                            // on even rows, cells at even indexes are. Example: row 1 sets indexes
                            // 1, 3, 5, 7 true; row 2 sets 8, 10, 12, 14 true, so the pattern
                            // alternates like a checkerboard.
                            int column = 1, row = 1;

                            for (ModelTableV2 modelTableV2 : modelTableV2List) {

                                if (column < 8) {
                                    if (row % 2 == 0) {
                                        modelTableV2.setEven(modelTableV2List.indexOf(modelTableV2) % 2 == 0);
                                    } else {
                                        modelTableV2.setEven(modelTableV2List.indexOf(modelTableV2) % 2 != 0);
                                    }
                                    column = column + 1;
                                } else if (column == 8) {
                                    if (row % 2 == 0) {
                                        modelTableV2.setEven(modelTableV2List.indexOf(modelTableV2) % 2 == 0);
                                    } else {
                                        modelTableV2.setEven(modelTableV2List.indexOf(modelTableV2) % 2 != 0);
                                    }
                                    row = row + 1;
                                    column = 1;
                                }
                            }
                            lastAreaSelected.set(modelAreaV2);
                            HelperLog.d("[NewTableViewModel][getNewTable] modelTableV2List: " +
                                    new Gson().toJson(modelTableV2List));

                            // Persists the new stamp only if both fetch flags are set at this
                            // moment.
                            invalidateLastUpdate(newUpdateTableManagement);

                            // Emitted last, after keys, flags and lastAreaSelected are in place;
                            // setValue needs the main thread, which LiveData observers run on.
                            tables.setValue(modelTableV2List);
                        }
                        liveData.removeObserver(this);
                        break;
                }
            }
        });
    }


    /**
     * Moves a pending order by rewriting its table_number in the local order store.
     * eventMoveTableStatus reports whether an order was found, while eventShowSuccessMove is
     * posted true either way. No table data is sent here; the grid is reloaded for the destination
     * table's area.
     */
    public void moveTable(int fromId, int toId, ModelTableV2 modelTableV2From, ModelTableV2 modelTableV2To) {
        HelperLog.d("[NewTableViewModel] [moveTable] fromId: " + fromId + ", toId: " + toId);
        HelperLog.d("[NewTableViewModel] [moveTable] modelTableV2From: " + modelTableV2From + ", modelTableV2To: " + modelTableV2To);

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(getApplication());
        ArrayList<ModelTableV2> modelTableV2s = new ArrayList<>();
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderByTableIdAndPending(fromId);
        if (modelOrderV2 != null) {
            modelOrderV2.setTable_number(toId);
            daoOrderV2.updateOrder(modelOrderV2);
            eventMoveTableStatus.postValue(true);
        } else {
            eventMoveTableStatus.postValue(false);
        }
        eventShowSuccessMove.postValue(true);

        modelTableV2s.add(modelTableV2From);
        modelTableV2s.add(modelTableV2To);
        // Index 1 is modelTableV2To, so it must be non-null; the refresh uses the destination's
        // area.
        getTableByAreaId(modelTableV2s.get(1).getAreaId());
        // Clears the shared transaction after the move, whether or not an order was moved.
        transaction.resetData();
    }

    /**
     * Resumes a saved order. It marks its cart lines as old, reloads the lines that are not
     * cancelled, and routes by the saved-transaction type. Each route loads the order into the
     * shared transaction, except the limited-billing case. A null order resets the transaction and
     * returns home.
     */
    public void resumeTransaction(ModelOrderV2 modelOrderV2) {
        if (modelOrderV2 != null) {
            mDataRepository.getCartRepository().setStatusOldByOrderId(modelOrderV2.getId());
            modelOrderV2.setItems(mDataRepository.getCartRepository().getItemsByOrderIdAndNotCancelled(modelOrderV2.getId()));

            HelperLog.d("[SavedTransactionDetailviewModel] [SavedTransactionResumeFlow] " + modelOrderV2.toString());

            // 2: split payment, 3: payment finish, 4: payment
            int flsow = mDataRepository.getTransactionRepository().getSavedTransactionType(modelOrderV2);
            // Stays a fresh, empty PaymentCustom unless the type is 2, where the repository's
            // default split payment replaces it.
            PaymentCustom paymentCustom = new PaymentCustom();
            if (flsow == 2) {
                mDataRepository.getPaymentRepository().getListPaymentsOrder(false, true, isTab);
                mDataRepository.getPaymentRepository().getListPaymentOption(false, true, false, isTab);
                paymentCustom = mDataRepository.getPaymentRepository().getDefaultPaymentForSplitPayment();
            }

            if (flsow == 4) {
                transactionRepository.loadTransactionDataFromOrder(modelOrderV2, transactionRepository.getTransaction(false));
                orderViewModel.setPaymentCustomOrder(getApplication().getResources().getString(R.string.cash_label));
                goToPaymentEvent.call();
            } else if (flsow == 3) {
                transactionRepository.loadTransactionDataFromOrder(modelOrderV2, transactionRepository.getTransaction(false));
                transactionRepository.setIntegrationsForSavedOrder(modelOrderV2);
                // A data status of 0 marks the integration as still running and sends the user to
                // the in-progress screen; any other value goes to the finish screen.
                if (transactionRepository.getDataIntegrations().getDataStatus() == 0) {
                    setPaymentIntegrationOnProgress();
                    goToPaymentOnProgressEvent.call();
                } else {
                    goToPaymentFinishEvent.call();
                }
            } else if (flsow == 2) {
                transactionRepository.setDefaultPaymentMethod(paymentCustom);
                eventSetDefaultPaymentSplitPayment.postValue(paymentCustom);
                // The extra true argument is used only on this split-payment path.
                transactionRepository.loadTransactionDataFromOrder(modelOrderV2, transactionRepository.getTransaction(false), true);
                transaction.isSplitPaymentCreated = true;
                backToSplitPaymentEvent.call();
            } else {
                // When billing limits transactions, the order is not loaded and the event carries
                // true; otherwise it is loaded and the event carries false.
                if (UtilsBilling.isLimitedTransaction(getApplication())) {
                    backToHomeTransactionEvent.postValue(true);
                } else {
                    transactionRepository.loadTransactionDataFromOrder(modelOrderV2, transactionRepository.getTransaction(false));
                    backToHomeTransactionEvent.postValue(false);
                }
            }
        } else {
            transaction.resetData();
            backToHomeEvent.call();
        }
    }

    /**
     * Wraps a single table and sends it as INSERT when saving or CLEAR when emptying. The loader
     * is shown before the request starts.
     */
    public void saveOrEmptyTable(ModelTableV2 modelTableV2, boolean isSave) {
        typeAction.set(isSave ? TYPE.INSERT : TYPE.CLEAR);
        eventIsLoadingTable.postValue(true);

        ArrayList<ModelTableV2> modelTableV2List = new ArrayList<>();
        modelTableV2List.add(modelTableV2);
        sendData(modelTableV2List, !isSave ? TYPE.CLEAR : TYPE.INSERT);
    }

    /**
     * Sends tables to the repository with a type from TYPE. The list must not be empty, because
     * the first table's area drives every refresh. A SUCCESS with data other than TRUE only stops
     * the loader: no refresh, and chooseTable is kept.
     */
    public void sendData(ArrayList<ModelTableV2> modelTableV2s, String typeData) {
        typeAction.set(typeData);
        LiveData<Resource<Boolean>> liveData = TableManagementRepository.getInstance(getApplication()).updateTableManagementAsLiveData(true, modelTableV2s, typeData);
        liveData.observeForever(new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> booleanResource) {
                if (booleanResource == null)
                    return;

                ModelTableV2 modelTableV2 = modelTableV2s.get(0);
                switch (booleanResource.status) {
                    case LOADING:
                        eventIsLoadingTable.postValue(true);
                        break;
                    case ERROR:
                        // On failure the area is reloaded so the grid shows stored data again
                        // instead of the unsent edits.
                        eventShowResponseError.postValue(booleanResource.message);
                        getTableByAreaId(modelTableV2.getAreaId());
                        eventIsLoadingTable.postValue(false);
                        liveData.removeObserver(this);
                        break;
                    case SUCCESS:
                        eventIsLoadingTable.postValue(false);
                        if (Boolean.TRUE.equals(booleanResource.data)) {
                            switch (typeData) {
                                //[MOVE]
                                case TYPE.MOVE:
                                    eventMoveTable.call();
                                    break;
                                case TYPE.INSERT:
                                case TYPE.CLEAR:
                                    // After a save or clear, the first sent table becomes the
                                    // selection before the grid is rebuilt, so mappingTable
                                    // highlights it; the event carries true for INSERT and false
                                    // for CLEAR.
                                    tableSelected.set(modelTableV2s.get(0));
                                    getTableByAreaId(modelTableV2.getAreaId());
                                    eventSaveOrEmptyTable.postValue(typeData.equals(TYPE.INSERT));
                                    break;
                                case TYPE.MERGE:
                                case TYPE.SPLIT:
                                    getTableByAreaId(modelTableV2.getAreaId());
                                    break;

                            }
                            chooseTable.setValue(null);
                        }
                        liveData.removeObserver(this);
                        break;

                }
            }
        });
    }

    /**
     * Counts items on each table's order and records which side is empty; splitMergeTable later
     * reads these flags. Example: 3 items on the source and 0 on the destination gives
     * isTableFromNotHaveOrder false, and isTableDestinationNotHaveOrder and isMergeNotHaveOrder
     * true. Both ids must resolve to tables.
     */
    public void setConditionPraMerge(int fromID, int toID) {
        ModelTableV2 modelTableV2From = controllerTableV2.getTableById(fromID);
        ModelTableV2 modelTableV2To = controllerTableV2.getTableById(toID);

        int countItemsFrom = controllerItemV2.getItemsCountByOrderId(modelTableV2From.getOrderId());
        int countItemsTo = controllerItemV2.getItemsCountByOrderId(modelTableV2To.getOrderId());

        isTableFromNotHaveOrder.setValue(countItemsFrom == 0);
        isTableDestinationNotHaveOrder.setValue(countItemsTo == 0);
        isMergeNotHaveOrder.setValue(countItemsTo == 0 || countItemsFrom == 0);
    }

    /**
     * Requests activation or deactivation of a table for this device. The new status is set on the
     * passed table before the request.
     */
    public void setConfig(ModelTableV2 modelTableV2, boolean isSuccess) {
        modelTableV2.setStatus(isSuccess);
        String deviceId = HelperSetting.getDeviceIdV2(getApplication());

        LiveData<Resource<ModelConfigTableManagement>> liveData = TableManagementRepository
                .getInstance(getApplication()).configTableManagementAsLiveData(true, modelTableV2);
        liveData.observeForever(new Observer<Resource<ModelConfigTableManagement>>() {
            @Override
            public void onChanged(Resource<ModelConfigTableManagement> modelConfigTableManagementResource) {
                if (modelConfigTableManagementResource == null)
                    return;

                switch (modelConfigTableManagementResource.status) {
                    case LOADING:
                        eventIsLoadingTable.postValue(true);
                        break;
                    case ERROR:
                        eventShowResponseError.postValue(modelConfigTableManagementResource.message);

                        // The selected table's status is set back to the opposite of the request.
                        if (!isSuccess) {
                            // Both branches end with status equal to !isSuccess; the reverted
                            // table is then saved locally through setTable.
                            tableSelected.get().setStatus(true);
                        } else {
                            tableSelected.get().setStatus(!isSuccess);
                        }
                        setTable(tableSelected.get(), false);
                        eventIsLoadingTable.postValue(false);
                        liveData.removeObserver(this);
                        break;
                    case SUCCESS:
                        if (modelConfigTableManagementResource.data != null) {
                            // The response names the device that holds the table. A match with
                            // this device's id confirms the change; any other device means the
                            // table is held elsewhere and its name is reported.
                            if (modelConfigTableManagementResource.data.getDevice_uuid().equals(deviceId)) {
                                setTable(tableSelected.get(), false);
                                eventSuccessConfigTable.postValue(tableSelected.get().isStatus());
                                chooseTable.setValue(null);
                            } else {
                                // Both branches set false, so a table held by another device
                                // always shows as inactive here.
                                if (!isSuccess) {
                                    tableSelected.get().setStatus(false);
                                } else {
                                    tableSelected.get().setStatus(!isSuccess);
                                }
                                eventCannotActivatedTable.postValue(modelConfigTableManagementResource.data.getDevice_name());
                            }
                        }
                        liveData.removeObserver(this);
                        break;

                }
            }
        });
    }

    /**
     * Marks a join as a merge when either table's order has no items, and as a split when both
     * have items; splitMergeTable reads this to choose between MERGE and SPLIT.
     */
    public void setFlagForSplitMergeTable(int fromID, int toID) {
        ModelTableV2 modelTableV2From = controllerTableV2.getTableById(fromID);
        ModelTableV2 modelTableV2To = controllerTableV2.getTableById(toID);

        int countItemsFrom = controllerItemV2.getItemsCountByOrderId(modelTableV2From.getOrderId());
        int countItemsTo = controllerItemV2.getItemsCountByOrderId(modelTableV2To.getOrderId());
        isMergeTable.setValue(countItemsTo == 0 || countItemsFrom == 0);
    }

    /**
     * Highlights only the cell that is the same object as modelTableV2 (reference comparison) and
     * clears all the others; a null argument changes nothing.
     */
    public void setSelectedCurrentTable(final ModelTableV2 modelTableV2) {
        if (modelTableV2 == null) {
            return;
        }
            for (ModelTableV2 model : modelTableV2List) {
                modelTableV2List.get(modelTableV2List.indexOf(model)).setSelected(model == modelTableV2);
            }
        tableSelectedCurrent.set(modelTableV2);
    }

    /**
     * Like setSelectedCurrentTable but writes tableSelected, and a null argument clears every
     * cell's highlight.
     */
    public void setSelectedTable(final ModelTableV2 modelTableV2) {
        for (ModelTableV2 model : modelTableV2List) {
            modelTableV2List.get(modelTableV2List.indexOf(model)).setSelected(model == modelTableV2);
        }
        tableSelected.set(modelTableV2);
        HelperLog.d("[NewTableViewModel] current thread : " + Thread.currentThread().getName());
    }

    /**
     * Makes the table the selection and saves it with the configTable flag. The observer is
     * attached on the main Looper, so callers on any thread may use this. On success the picking
     * mode is cleared and the table's area is reloaded.
     */
    public void setTable(ModelTableV2 modelTableV2, boolean configTable) {
        tableSelected.set(modelTableV2);
        LiveData<Resource<Boolean>> liveData = TableManagementRepository.getInstance(getApplication())
                .saveTableManagementAsLiveData(configTable, modelTableV2);
        Observer<Resource<Boolean>> observer = new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> booleanResource) {
                if (booleanResource == null)
                    return;

                switch (booleanResource.status) {
                    case LOADING:
                        eventIsLoadingTable.postValue(true);
                        break;
                    case ERROR:
                        eventShowResponseError.postValue(booleanResource.message);
                        eventIsLoadingTable.postValue(false);
                        liveData.removeObserver(this);
                        break;
                    case SUCCESS:
                        chooseTable.setValue(null);
                        getTableByAreaId(modelTableV2.getAreaId());
                        liveData.removeObserver(this);
                        break;

                }
            }
        };

        new Handler(Looper.getMainLooper()).post(() -> liveData.observeForever(observer));
    }

    public void setTableNumber(ModelOrderV2 modelOrderV2) {
        // Only positive table numbers are looked up, and the lookup must find a table or getName()
        // throws; 0 or a negative number shows "-".
        if (modelOrderV2 != null && modelOrderV2.getTable_number() > 0) {
            tableNumber = mDataRepository.getTableRepository()
                    .getTableById(modelOrderV2.getTable_number()).getName();
        } else {
            tableNumber = "-";
        }
    }

    /**
     * Combines two tables and sends both as MERGE or SPLIT, depending on isMergeTable. The flags
     * from setConditionPraMerge and setFlagForSplitMergeTable should be set first for the same
     * ids. The events and the transaction reset fire right away, before the server replies.
     */
    public void splitMergeTable(int fromID, int toID) {
        ModelTableV2 modelTableV2From = controllerTableV2.getTableById(fromID);
        ModelTableV2 modelTableV2To = controllerTableV2.getTableById(toID);

        ArrayList<ModelTableV2> modelTableV2s = new ArrayList<>();

        int countItemsFrom = controllerItemV2.getItemsCountByOrderId(modelTableV2From.getOrderId());
        int countItemsTo = controllerItemV2.getItemsCountByOrderId(modelTableV2To.getOrderId());

        int modelFrom = modelTableV2From.getVisitorCount();
        int modelTo = modelTableV2To.getVisitorCount();
        boolean isMergeNotHaveOrder = Boolean.TRUE.equals(this.isMergeNotHaveOrder.getValue());

        // The source has no items, so the destination absorbs it: it is locked and takes the sum
        // of visitors, and the source is emptied. Example: source 3 visitors and destination 2
        // gives destination 5 and source 0.
        if (countItemsFrom == 0) {
            modelTableV2To.setLocked(true);
            modelTableV2To.setVisitorCount(modelTo + modelTableV2From.getVisitorCount());

            // A destination with its own order takes the source's timer state only when
            // isMergeNotHaveOrder is true; otherwise it keeps its own timer and clears the time-up
            // and reminder flags. A destination without an order takes the source's limit flags
            // and start time but keeps its own time-up and reminder flags.
            if (modelTableV2To.getOrderId() > 0) {
                if (isMergeNotHaveOrder) {
                    modelTableV2To.setLimitTimerActive(modelTableV2From.isLimitTimerActive());
                    modelTableV2To.setLimitReminderTimeActive(modelTableV2From.isLimitReminderTimeActive());
                    modelTableV2To.setStartTime(modelTableV2From.getStartTime());
                    modelTableV2To.setTimeUp(modelTableV2From.isTimeUp());
                    modelTableV2To.setTimeRemind(modelTableV2From.isTimeRemind());
                } else {
                    modelTableV2To.setLimitTimerActive(modelTableV2To.isLimitTimerActive());
                    modelTableV2To.setLimitReminderTimeActive(modelTableV2To.isLimitReminderTimeActive());
                    modelTableV2To.setStartTime(modelTableV2To.getStartTime());
                    modelTableV2To.setTimeUp(false);
                    modelTableV2To.setTimeRemind(false);
                }
            } else {
                modelTableV2To.setLimitTimerActive(modelTableV2From.isLimitTimerActive());
                modelTableV2To.setLimitReminderTimeActive(modelTableV2From.isLimitReminderTimeActive());
                modelTableV2To.setTimeRemind(modelTableV2To.isTimeRemind());
                modelTableV2To.setTimeUp(modelTableV2To.isTimeUp());
                modelTableV2To.setStartTime(modelTableV2From.getStartTime());
            }

            // Resets the emptied source to a free table: orderId -1, unlocked, no visitors, both
            // limit flags on, no start time.
            modelTableV2From.setOrderId(-1);
            modelTableV2From.setLocked(false);
            modelTableV2From.setVisitorCount(0);
            modelTableV2From.setLimitTimerActive(true);
            modelTableV2From.setLimitReminderTimeActive(true);
            modelTableV2From.setStartTime(null);
            modelTableV2From.setTimeUp(false);
            modelTableV2From.setTimeRemind(false);
        } else if (countItemsTo == 0) {
            modelTableV2From.setLocked(true);
            modelTableV2From.setVisitorCount(modelFrom + modelTableV2To.getVisitorCount());
            if (modelTableV2From.getOrderId() > 0) {
                if (isMergeNotHaveOrder) {
                    modelTableV2From.setLimitTimerActive(modelTableV2To.isLimitTimerActive());
                    modelTableV2From.setLimitReminderTimeActive(modelTableV2To.isLimitReminderTimeActive());
                    modelTableV2From.setStartTime(modelTableV2To.getStartTime());
                    modelTableV2From.setTimeUp(modelTableV2To.isTimeUp());
                    modelTableV2From.setTimeRemind(modelTableV2To.isTimeRemind());
                } else {
                    modelTableV2From.setLimitTimerActive(modelTableV2From.isLimitTimerActive());
                    modelTableV2From.setLimitReminderTimeActive(modelTableV2From.isLimitReminderTimeActive());
                    modelTableV2From.setStartTime(modelTableV2From.getStartTime());
                    modelTableV2From.setTimeUp(false);
                    modelTableV2From.setTimeRemind(false);
                }
            } else {
                modelTableV2From.setLimitTimerActive(modelTableV2To.isLimitTimerActive());
                modelTableV2From.setLimitReminderTimeActive(modelTableV2To.isLimitReminderTimeActive());
                modelTableV2From.setStartTime(modelTableV2To.getStartTime());
                modelTableV2From.setTimeRemind(modelTableV2From.isTimeRemind());
                modelTableV2From.setTimeUp(modelTableV2From.isTimeUp());
            }

            modelTableV2To.setOrderId(-1);
            modelTableV2To.setLocked(false);
            modelTableV2To.setVisitorCount(0);
            modelTableV2To.setLimitTimerActive(true);
            modelTableV2To.setLimitReminderTimeActive(true);
            modelTableV2To.setStartTime(null);
            modelTableV2To.setTimeUp(false);
            modelTableV2To.setTimeRemind(false);

        } else {

            // Both orders have items. Visitors move only if setConditionPraMerge recorded an empty
            // side, so these stored flags, not the counts read above, decide the split.
            boolean isFromCountIsEmpty = Boolean.TRUE.equals(isTableFromNotHaveOrder.getValue());
            boolean isToCountIsEmpty = Boolean.TRUE.equals(isTableDestinationNotHaveOrder.getValue());

            int split = 0;
            if (isToCountIsEmpty || isFromCountIsEmpty) {
                // modelFrom / 2 is integer division before Math.ceil, so 5 visitors gives split 2
                // and the source keeps 3.
                split = (int) Math.ceil(modelFrom / 2); //[if split table, divide guest 2 to each table]
            }

            if (isMergeNotHaveOrder) {
                modelTableV2To.setLimitTimerActive(modelTableV2From.isLimitTimerActive());
                modelTableV2To.setLimitReminderTimeActive(modelTableV2From.isLimitReminderTimeActive());
            } else {
                modelTableV2To.setLimitTimerActive(modelTableV2To.isLimitTimerActive());
                modelTableV2To.setLimitReminderTimeActive(modelTableV2To.isLimitReminderTimeActive());
            }

            int visitorCountTo = modelTableV2To.getVisitorCount() > 0 ? modelTableV2To.getVisitorCount() + split : split;
            // When neither stored flag is set, the destination's count is kept as is and split
            // stays 0; otherwise the destination gains split visitors.
            modelTableV2To.setVisitorCount(!isToCountIsEmpty && !isFromCountIsEmpty ? modelTableV2To.getVisitorCount() : visitorCountTo);

            String startTime = modelTableV2To.getStartTime();
            // Keeps an existing start time and only stamps the current time on a destination that
            // has none.
            modelTableV2To.setStartTime(startTime != null ? startTime : HelperDate.currentDateTime());

            modelTableV2From.setVisitorCount(modelFrom - split);
            modelTableV2To.setLocked(true);
        }

        modelTableV2s.add(modelTableV2From);
        modelTableV2s.add(modelTableV2To);

        // isMergeTable is unboxed here, so it must hold a value.
        sendData(modelTableV2s, isMergeTable.getValue() ? TYPE.MERGE : TYPE.SPLIT);
        eventShowSuccessMove.postValue(false);
        eventSplitTableStatus.postValue(modelTableV2To);
        transaction.resetData();
    }

    /*------------------PRIVATE------------------*/

    private void invalidateLastUpdate(String newUpdate) {
        // Both flags must be true, meaning this round's table download and deleted-entry fetch
        // both succeeded. A round where the server stamp did not change leaves the download flag
        // false, so nothing is written.
        if (flagSetLastUpdateDownload && flagSetLastUpdateDeleted) {
            HelperSetting.setLastUpdatedTableManagement(getApplication(), newUpdate);
        }
    }

    /**
     * Reads the area from the local database by its server id, without a network call.
     */
    public ModelAreaV2 getAreaByIdLocal(String id) {
        return controllerAreaV2.getAreaByServerId(id);
    }

    public ModelTableV2 getTableById(Integer id) {
        return controllerTableV2.getTableById(id);
    }

    /**
     * Decides whether checkUpdateTableManagement asks the server for its stamp or renders stored
     * data only.
     */
    public boolean isConnected() {
        return HelperConnection.isInternetAvailable(getApplication());
    }

    public void onClickBtnClose() {
        onEventDialogClose.call();
    }

    /**
     * Uses setValue, so this must run on the main thread.
     */
    public void setPaymentIntegrationOnProgress() {
        this.isPaymentIntegrationOnProgress.setValue(true);
    }

    public void setSelectedPosition(int adapterPosition) {
        this.positionAdapter.set(adapterPosition);
    }

    /**
     * Uses postValue, so it may be called from any thread; the value reaches observers later on
     * the main thread.
     */
    public void storeTable(ModelTableV2 modelTableV2) {
        transaction.modelTable.postValue(modelTableV2);
    }

    /**
     * Writes the table to the local database only; nothing is sent to the server.
     */
    public void updateDataTable(ModelTableV2 modelTableV2) {
        controllerTableV2.updateTable(modelTableV2);
    }

    /**
     * Type strings passed to the repository with each update and matched in sendData's switch;
     * being compile-time constants, they can serve as case labels.
     */
    public interface TYPE {
        String MERGE = "merge";
        String CLEAR = "clear";
        String INSERT = "insert";
        String SPLIT = "split";
        String MOVE = "move";
    }
}
