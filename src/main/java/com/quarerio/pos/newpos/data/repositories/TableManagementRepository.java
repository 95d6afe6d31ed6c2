/*
 * Wraps each table-management server call and its local persistence in a NetworkBoundResource, so
 * every operation method returns a LiveData of Resource for the UI to observe. In each anonymous
 * subclass, shouldFetch decides whether createCall runs. That decision mostly follows the caller's
 * isOnline flag. createCall builds a request through AppAPI, saveCallResult turns the response
 * into state kept in a subclass field or a captured list, and loadFromLocal either goes to the
 * DAOs of AppDatabase or wraps that kept state in a LiveDataFactory. One lazily created instance
 * holds the application context used for settings, the API client and the database.
 */
package com.quarerio.pos.newpos.data.repositories;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.remote.api.AppAPI;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ModelConfigTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ModelDeletedTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ModelStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ModelTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestConfigTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestFinishTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestUpdateStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.RequestUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseConfigTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseFinishTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseLastUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseListDeletedTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseUpdateStatusTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ResponseUpdateTableManagement;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.TableInformation;
import com.quarerio.pos.newpos.data.utils.APIResponse;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.data.utils.NetworkBoundResource;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerAreaV2;
import com.quarerio.pos.newpos.model.ModelAreaV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.Objects;

public class TableManagementRepository {
    /**
     * Volatile so that a thread skipping the synchronized block still sees a fully constructed
     * instance published by another thread.
     */
    private static volatile TableManagementRepository mInstance;
    /**
     * Always the application context, so the long-lived singleton does not hold on to a caller's
     * activity; shared by every resource built below.
     */
    private final Context applicationContext;

    private TableManagementRepository(@NonNull Context context) {
        applicationContext = context;
    }

    @NonNull
    public static TableManagementRepository getInstance(@NonNull Context context) {
        // Double-checked locking: the unsynchronized test keeps later calls cheap, and the second
        // test inside the lock stops two racing threads from both creating an instance. Only the
        // first caller's context is used; later arguments are ignored.
        if (mInstance == null) {
            synchronized (TableManagementRepository.class) {
                if (mInstance == null) {
                    mInstance = new TableManagementRepository(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends the table's on or off state for this device to the server and reports the config the
     * server returns. No local storage is involved; the result lives only in the dataResponse
     * field of this resource.
     */
    @NonNull
    public LiveData<Resource<ModelConfigTableManagement>> configTableManagementAsLiveData(boolean isOnline, ModelTableV2 tableV2) {
        return new NetworkBoundResource<ModelConfigTableManagement, ResponseConfigTableManagement>() {
            public String outletId = HelperSetting.getOutletId(applicationContext);
            public String deviceId = HelperSetting.getDeviceIdV2(applicationContext);
            // Stays null until saveCallResult stores the response data, so a load made before
            // that, or with no fetch at all, yields null.
            public ModelConfigTableManagement dataResponse;

            @Override
            public void saveCallResult(@NonNull ResponseConfigTableManagement item) {
                dataResponse = item.getData();
            }

            @Override
            public boolean shouldFetch(@Nullable ModelConfigTableManagement data) {
                // Offline callers skip the request entirely, leaving dataResponse null.
                return isOnline;
            }

            @NonNull
            @Override
            public LiveData<ModelConfigTableManagement> loadFromLocal() {
                return new LiveDataFactory<ModelConfigTableManagement>() {
                    @Nullable
                    @Override
                    public ModelConfigTableManagement load() {
                        return dataResponse;
                    }
                }.asLiveData();
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseConfigTableManagement>> createCall() {
                RequestConfigTableManagement request = new RequestConfigTableManagement();
                request.setDevice_id(deviceId);
                // The boolean status is sent as an integer flag, for example true becomes 1.
                request.setStatus(tableV2.isStatus() ? 1 : 0);
                request.setTable_uuid(tableV2.getServerId());
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .configTableManagement(request);
            }
        }.asLiveData();
    }

    /**
     * Fetches the full layout of areas and tables, stores the areas through ControllerAreaV2, and
     * hands the flattened table list to the table DAO. The Boolean result comes from that DAO
     * call.
     */
    @NonNull
    public LiveData<Resource<Boolean>> downloadTableManagementAsLiveData() {
        // Made before the resource: its constructor already asks loadFromLocal to save the list.
        final ArrayList<ModelTableV2> tables = new ArrayList<>();
        return new NetworkBoundResource<Boolean, ResponseTableManagement>() {

            @Override
            public void saveCallResult(@NonNull ResponseTableManagement item) {
                ArrayList<ModelAreaV2> areas = new ArrayList<>();
                // Each area in the response becomes one ModelAreaV2; its total row count is the
                // number of row entries, or 0 when the area has no table list.
                for (ModelTableManagement area : item.getData()) {
                    areas.add(new ModelAreaV2(area.getId(), area.getName(), area.getStatus()));
                    areas.get(areas.size() - 1).setTotalRow(area.getTables() == null ? 0 : area.getTables().size());
                    // The null test sits in the loop condition, so an area without tables adds its
                    // area record but no tables.
                    for (int row = 0; area.getTables() != null && row < area.getTables().size(); row++) {
                        ArrayList<ModelTableManagement.ColumnTableManagement> columns = area.getTables().get(row).row.column;
                        for (int column = 0; column < columns.size(); column++) {
                            ModelTableManagement.DetailsTablesManagement detail = columns.get(column).detail;
                            ModelTableV2 table = new ModelTableV2();
                            // The server id doubles as the local uuid, so a table downloaded twice
                            // keeps the same key.
                            table.setUuid(detail.id);
                            table.setServerId(detail.id);
                            table.setName(detail.name);
                            table.setCapacity(detail.capacity);
                            table.setTime(detail.time);
                            table.setReminder(detail.reminder);
                            // Only the exact string "1" means active; any other value, including
                            // null, gives false.
                            table.setStatus("1".equals(detail.status));
                            table.setDeviceId(detail.guest == null ? null : detail.guest.device_id);  // the till that seated it
                            // A missing guest means an empty table: no device id and a visitor
                            // count of 0.
                            table.setVisitorCount(detail.guest == null ? 0 : detail.guest.filled_capacity);
                            // Locking follows occupancy, so any table with at least one seated
                            // visitor comes down locked.
                            table.setLocked(table.getVisitorCount() != 0);
                            table.setAreaId(area.getId());
                            // Flattens the grid position into one number with 8 slots per row; for
                            // example row 2, column 3 gives 2 * 8 + 3 = 19. Values stay distinct
                            // within an area only while no row holds more than 8 columns.
                            table.setOrdinal(row * 8 + column);
                            // The table goes into the captured list that loadFromLocal passes to
                            // the DAO, not into a list local to this method.
                            tables.add(table);
                        }
                    }
                }
                new ControllerAreaV2(applicationContext).saveAreas(areas, true);
            }

            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                // Always downloads, whatever the connectivity, because the local save is fed only
                // by this response.
                return true;
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                // Passes the same list object that saveCallResult fills, so the DAO sees whatever
                // tables have been added to it at the time it reads the list.
                return AppDatabase.getInstance(applicationContext).getTableManagementDao().saveTableManagementAsLiveData(tables, true);
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseTableManagement>> createCall() {
                // A null company id is passed, unlike getAreaByIdAsLiveData, which sends one.
                return AppAPI.getInstance(applicationContext).getTableManagementApi().getAllTableManagementAsLiveData(null);
            }
        }.asLiveData();
    }

    /**
     * Tells the server a table session is finished and resets the table's local state to empty.
     * The response body is not used.
     */
    @NonNull
    public LiveData<Resource<Boolean>> finishTableManagementAsLiveData(boolean isOnline, ModelTableV2 modelTableV2) {
        return new NetworkBoundResource<Boolean, ResponseFinishTableManagement>() {

            @Override
            public void saveCallResult(@NonNull ResponseFinishTableManagement item) {
            }

            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return isOnline;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseFinishTableManagement>> createCall() {
                RequestFinishTableManagement request = new RequestFinishTableManagement();
                // The duration is sent as its decimal string, for example 45 becomes "45".
                request.setDuration(String.valueOf(modelTableV2.getDuration()));
                request.setType(TYPE.FINISH);
                request.setTable_uuid(modelTableV2.getServerId());
                request.setReceipt_code(modelTableV2.getReceiptCode());
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .finishTableManagement(request);
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                // Changes the caller's own ModelTableV2 in place, so anyone still holding that
                // object sees the reset values as well.
                ArrayList<ModelTableV2> modelTables = new ArrayList<>();
                // -1 stands for no linked order; with the counter set to 0, no visitors and
                // unlocked, the table looks free again.
                modelTableV2.setOrderId(-1);
                modelTableV2.setVersion(0L);
                modelTableV2.setLocked(false);
                modelTableV2.setVisitorCount(0);
                // Both timers are re-armed and their fired flags cleared, so the next seating
                // starts with fresh reminders.
                modelTableV2.setLimitTimerActive(true);
                modelTableV2.setLimitReminderTimeActive(true);
                modelTableV2.setStartTime(null);
                modelTableV2.setTimeRemind(false);
                modelTableV2.setTimeUp(false);
                modelTables.add(modelTableV2);
                return AppDatabase.getInstance(applicationContext).getTableManagementDao().saveTableManagementAsLiveData(modelTables, false);
            }
        }.asLiveData();
    }

    /**
     * Reads every area from the local area DAO. When online it also calls the server, but
     * saveCallResult is empty, so that response changes nothing stored here.
     */
    @NonNull
    public LiveData<Resource<ArrayList<ModelAreaV2>>> getAllAreaAsLiveData(boolean isOnline, String keyWord) {
        return new NetworkBoundResource<ArrayList<ModelAreaV2>, ResponseTableManagement>() {

            @Override
            public void saveCallResult(@NonNull ResponseTableManagement item) {
            }

            @Override
            public boolean shouldFetch(@Nullable ArrayList<ModelAreaV2> data) {
                return isOnline;
            }

            @NonNull
            @Override
            public LiveData<ArrayList<ModelAreaV2>> loadFromLocal() {
                return AppDatabase.getInstance(applicationContext).getAreaDao().getAllAreaAsLiveData();
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseTableManagement>> createCall() {
                return AppAPI.getInstance(applicationContext).getTableManagementApi().getAllTableManagementAsLiveData(null);
            }
        }.asLiveData();
    }

    /**
     * Local-only read of all tables: shouldFetch is always false, so the result comes solely from
     * the table DAO.
     */
    @NonNull
    public LiveData<Resource<ArrayList<ModelTableV2>>> getAllTableManagementAsLiveData(String keyWord) {
        return new NetworkBoundResource<ArrayList<ModelTableV2>, ResponseTableManagement>() {

            @Override
            public void saveCallResult(@NonNull ResponseTableManagement item) {
            }

            @Override
            public boolean shouldFetch(@Nullable ArrayList<ModelTableV2> data) {
                return false;
            }

            @NonNull
            @Override
            public LiveData<ArrayList<ModelTableV2>> loadFromLocal() {
                return AppDatabase.getInstance(applicationContext).getTableManagementDao().getAllTableManagementAsLiveData();
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseTableManagement>> createCall() {
                return null;
            }
        }.asLiveData();
    }

    /**
     * Observes one area by its local id. When online it also calls the server with the company id,
     * but the response is discarded.
     */
    @NonNull
    public LiveData<Resource<ModelAreaV2>> getAreaByIdAsLiveData(boolean isOnline, String companyId, String areaId) {
        return new NetworkBoundResource<ModelAreaV2, ResponseTableManagement>() {

            @Override
            public void saveCallResult(@NonNull ResponseTableManagement item) {
            }

            @Override
            public boolean shouldFetch(@Nullable ModelAreaV2 area) {
                return isOnline;
            }

            @NonNull
            @Override
            public LiveData<ModelAreaV2> loadFromLocal() {
                return AppDatabase.getInstance(applicationContext).getAreaDao().getByAreaIdAsLiveData(areaId);
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseTableManagement>> createCall() {
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .getAllTableManagementAsLiveData(companyId);
            }
        }.asLiveData();
    }

    /**
     * Always asks the server when the table layout last changed and reports that value. Nothing is
     * stored; dateUpdate is the only place it lives.
     */
    @NonNull
    public LiveData<Resource<String>> getLastUpdateTableManagementAsLiveData(String companyId) {
        return new NetworkBoundResource<String, ResponseLastUpdateTableManagement>() {
            // Null until saveCallResult copies the server's last-updated value into it.
            public String dateUpdate = null;

            @Override
            public boolean shouldFetch(@Nullable String data) {
                return true;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseLastUpdateTableManagement>> createCall() {
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .getLastUpdateTableManagementAsLiveData(companyId);
            }

            @NonNull
            @Override
            public LiveData<String> loadFromLocal() {
                return new LiveDataFactory<String>() {
                    @NonNull
                    @Override
                    public String load() {
                        return dateUpdate;
                    }
                }.asLiveData();
            }

            @Override
            public void saveCallResult(@NonNull ResponseLastUpdateTableManagement item) {
                dateUpdate = item.getData().getLast_updated();
            }
        }.asLiveData();
    }

    /**
     * Gets the tables the server lists as deleted and has the table DAO remove them locally.
     */
    @NonNull
    public LiveData<Resource<Boolean>> getListDeletedTableManagementAsLiveData(boolean isOnline) {
        // Made before the resource: its constructor already asks loadFromLocal for the list.
        final ArrayList<ModelTableV2> listDeleted = new ArrayList<>();
        return new NetworkBoundResource<Boolean, ResponseListDeletedTableManagement>() {

            @Override
            public void saveCallResult(@NonNull ResponseListDeletedTableManagement item) {
                for (ModelDeletedTableManagement mTableDeleted : item.getData()) {
                    // Each deleted record becomes a bare ModelTableV2 carrying only the server id
                    // and the name; every other field keeps its default.
                    ModelTableV2 mTable = new ModelTableV2();
                    mTable.setServerId(mTableDeleted.getUuid());
                    mTable.setName(mTableDeleted.getTable_name());
                    listDeleted.add(mTable);
                }
            }

            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return isOnline;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseListDeletedTableManagement>> createCall() {
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .getListDeletedTableManagementAsLiveData();
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                // The DAO gets the shared list, which is empty unless saveCallResult has already
                // added entries to it.
                return AppDatabase.getInstance(applicationContext).getTableManagementDao().deleteTableManagement(listDeleted);
            }
        }.asLiveData();
    }

    /**
     * Always fetches the server's table-management status and reports the returned model as is,
     * without storing it.
     */
    @NonNull
    public LiveData<Resource<ModelStatusTableManagement>> getStatusTableManagementAsLiveData() {
        return new NetworkBoundResource<ModelStatusTableManagement, ResponseStatusTableManagement>() {
            public ModelStatusTableManagement model;

            @Override
            public void saveCallResult(@NonNull ResponseStatusTableManagement item) {
                // The only writer of model; a load before this runs yields null.
                model = item.getData();
            }

            @Override
            public boolean shouldFetch(@Nullable ModelStatusTableManagement data) {
                return true;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseStatusTableManagement>> createCall() {
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .getStatusTableManagementAsLiveData();
            }

            @NonNull
            @Override
            public LiveData<ModelStatusTableManagement> loadFromLocal() {
                return new LiveDataFactory<ModelStatusTableManagement>() {
                    @NonNull
                    @Override
                    public ModelStatusTableManagement load() {
                        return model;
                    }
                }.asLiveData();
            }
        }.asLiveData();
    }

    /**
     * Seats visitors at one table: tells the server with an insert request and saves the table
     * locally.
     */
    @NonNull
    public LiveData<Resource<Boolean>> saveTableManagementAsLiveData(boolean isOnline, ModelTableV2 modelTableV2) {
        return new NetworkBoundResource<Boolean, ResponseUpdateTableManagement>() {

            @Override
            public void saveCallResult(@NonNull ResponseUpdateTableManagement item) {
            }

            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return isOnline;
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseUpdateTableManagement>> createCall() {
                RequestUpdateTableManagement request = new RequestUpdateTableManagement();
                ArrayList<TableInformation> tableInformationArrayList = new ArrayList<>();
                TableInformation tableInformation = new TableInformation();
                // The request carries a single entry with the table's server id and its visitor
                // count as the filled capacity.
                tableInformation.setTableId(modelTableV2.getServerId());
                tableInformation.setFilledCapacity(modelTableV2.getVisitorCount());
                tableInformationArrayList.add(tableInformation);
                request.setTime(modelTableV2.getTime());
                request.setReminder(modelTableV2.getReminder());
                request.setType(TYPE.INSERT);
                request.setTables(tableInformationArrayList);
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .updateTableManagement(request);
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                ArrayList<ModelTableV2> modelTableV2s = new ArrayList<>();
                modelTableV2s.add(modelTableV2);
                // The isOnline flag is passed straight on to the DAO save, unlike the other local
                // saves in this class, which pass a constant.
                return AppDatabase.getInstance(applicationContext).getTableManagementDao().saveTableManagementAsLiveData(modelTableV2s, isOnline);
            }
        }.asLiveData();
    }

    /**
     * Turns table management on at the server and reports true on success or false on failure. The
     * outcome is kept only in isSuccess.
     */
    @NonNull
    public LiveData<Resource<Boolean>> updateStatusTableManagementAsLiveData() {
        return new NetworkBoundResource<Boolean, ResponseUpdateStatusTableManagement>() {
            // Starts false by Java default, so it reads false until the call succeeds.
            public boolean isSuccess;

            @Override
            public void saveCallResult(@NonNull ResponseUpdateStatusTableManagement item) {
                // Success is judged only by saveCallResult being reached; the response contents
                // are not checked.
                isSuccess = true;
            }

            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return true;
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                return new LiveDataFactory<Boolean>() {
                    @NonNull
                    @Override
                    public Boolean load() {
                        return isSuccess;
                    }
                }.asLiveData();
            }

            @Override
            public void onFetchFailed() {
                // Recorded before delegating, so a load triggered by the superclass already sees
                // false.
                isSuccess = false;
                super.onFetchFailed();
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseUpdateStatusTableManagement>> createCall() {
                RequestUpdateStatusTableManagement request = new RequestUpdateStatusTableManagement();
                request.is_active = true;
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .updateStatusTableManagementAsLiveData(request);
            }
        }.asLiveData();
    }

    /**
     * String codes sent as the request type and compared against in
     * updateTableManagementAsLiveData.
     */
    public interface TYPE {
        String INSERT = "insert";
        String SPLIT = "split";
        String MERGE = "merge";
        String MOVE = "move";
        String FINISH = "finish";
        String CLEAR = "clear";
    }

    /**
     * Applies one layout change (insert, clear, merge, split or move) to the server and the local
     * tables. listTables must not be empty, and a move needs the source at index 0 and the
     * destination at index 1.
     */
    @NonNull
    public LiveData<Resource<Boolean>> updateTableManagementAsLiveData(boolean isOnline, ArrayList<ModelTableV2> listTables, String type) {
        return new NetworkBoundResource<Boolean, ResponseUpdateTableManagement>() {
            // Starts true, so when no fetch is made (offline) the local change is still applied;
            // only onFetchFailed switches it off.
            public boolean isSuccess = true;
            public String deviceId = HelperSetting.getDeviceIdV2(applicationContext);

            @Override
            public void saveCallResult(@NonNull ResponseUpdateTableManagement item) {
            }

            @Override
            public boolean shouldFetch(@Nullable Boolean data) {
                return isOnline;
            }

            @Override
            public void onFetchFailed() {
                isSuccess = false;
                super.onFetchFailed();
            }

            @NonNull
            @Override
            public LiveData<Boolean> loadFromLocal() {
                // After a failed server call nothing is written locally and the resource just
                // reports false.
                if (isSuccess) {
                    // Insert, clear, merge and split all store the given tables as they are, with
                    // the same DAO call and flag.
                    if (Objects.equals(type, TYPE.INSERT)) {
                        return AppDatabase.getInstance(applicationContext).getTableManagementDao().saveTableManagementAsLiveData(listTables, false);
                    } else if (Objects.equals(type, TYPE.CLEAR)) {
                        return AppDatabase.getInstance(applicationContext).getTableManagementDao().saveTableManagementAsLiveData(listTables, false);
                    } else if (Objects.equals(type, TYPE.MERGE)) {
                        return AppDatabase.getInstance(applicationContext).getTableManagementDao().saveTableManagementAsLiveData(listTables, false);
                    } else if (Objects.equals(type, TYPE.SPLIT)) {
                        return AppDatabase.getInstance(applicationContext).getTableManagementDao().saveTableManagementAsLiveData(listTables, false);
                    }
                    // Any other type, including MOVE, FINISH or null, lands here and reads two
                    // entries, so a list shorter than two throws IndexOutOfBoundsException.
                    ModelTableV2 tManagementFrom = listTables.get(0);
                    ModelTableV2 tManagementTo = listTables.get(1);
                    return AppDatabase.getInstance(applicationContext).getTableManagementDao().moveTableManagementAsLiveData(tManagementFrom, tManagementTo);
                }
                return new LiveDataFactory<Boolean>() {
                    @Nullable
                    @Override
                    public Boolean load() {
                        return isSuccess;
                    }
                }.asLiveData();
            }

            @NonNull
            @Override
            public LiveData<APIResponse<ResponseUpdateTableManagement>> createCall() {
                RequestUpdateTableManagement request = new RequestUpdateTableManagement();
                ArrayList<TableInformation> tableInformationArrayList = new ArrayList<>();
                // One entry per table, in list order, with its server id and current visitor
                // count.
                for (ModelTableV2 modelTableV2 : listTables) {
                    TableInformation tableInformation = new TableInformation();
                    tableInformation.setTableId(modelTableV2.getServerId());
                    tableInformation.setFilledCapacity(modelTableV2.getVisitorCount());
                    tableInformationArrayList.add(tableInformation);
                }
                if (tableInformationArrayList.size() > 1) {
                    // For a move the source is emptied and the destination gets the source's count
                    // rather than adding to its own. For example, source 4 and destination 2 are
                    // sent as 0 and 4. Because the count is read from listTables, not from the
                    // entry just zeroed, the order of the two setters does not matter.
                    if (Objects.equals(type, TYPE.MOVE)) {
                        tableInformationArrayList.get(0).setFilledCapacity(0);
                        tableInformationArrayList.get(1).setFilledCapacity(listTables.get(0).getVisitorCount());
                    }
                }
                // Insert and clear take time and reminder from the first table; every other type
                // takes them from the second, so those types also need at least two entries.
                if (Objects.equals(type, TYPE.INSERT)) {
                    request.setTime(listTables.get(0).getTime());
                    request.setReminder(listTables.get(0).getReminder());
                } else if (Objects.equals(type, TYPE.CLEAR)) {
                    request.setTime(listTables.get(0).getTime());
                    request.setReminder(listTables.get(0).getReminder());
                } else {
                    request.setTime(listTables.get(1).getTime());
                    request.setReminder(listTables.get(1).getReminder());
                }
                // The device id is attached here; the single-table save above never sets one.
                request.setDeviceId(deviceId);
                request.setType(type);
                request.setTables(tableInformationArrayList);
                return AppAPI.getInstance(applicationContext)
                        .getTableManagementApi()
                        .updateTableManagement(request);
            }
        }.asLiveData();
    }
}
